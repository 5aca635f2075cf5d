/*
 * JSONArray helpers for random sampling without repeats, lazy iteration over the elements and
 * in-place appending of another array. Checked JSONExceptions from get are rethrown unchecked
 * through sneakyThrow, so the helpers keep signatures without checked exceptions.
 */
package app.extensions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;
import kotlin.ranges.RangesKt;
import kotlin.sequences.SequencesKt;

public abstract class JsonArrayKt {
	
	public static final JSONArray pickRandom(JSONArray $this$pickRandom, int numberOfObjects) {
		Intrinsics.checkNotNullParameter($this$pickRandom, "<this>");
		
		// Positions already taken are recorded here so that no element is picked twice. The result
		// holds the smaller of numberOfObjects and the array's length, and a zero or negative
		// count gives an empty array.
		List<Integer> chosenIndices = new ArrayList<>();
		JSONArray randomObjectsArray = new JSONArray();
		
		// stops early once every index has been picked
		while (randomObjectsArray.length() < numberOfObjects && chosenIndices.size() < $this$pickRandom.length()) {
			int randomIndex = Random.Default.nextInt($this$pickRandom.length());
			// A repeated draw is discarded and retried. With 100 elements and 99 already taken,
			// each draw succeeds with odds of 1 in 100, so requests near the full length need many
			// draws.
			if (chosenIndices.contains(randomIndex)) continue;
			
			randomObjectsArray.put($this$pickRandom.opt(randomIndex));
			chosenIndices.add(randomIndex);
		}
		
		return randomObjectsArray;
	}
	
	/**
	 * Elements are fetched one at a time as next() runs, over indices from 0 up to the length read
	 * at this call, so elements appended later are not visited.
	 */
	public static final Iterator iterator(JSONArray $this$iterator) {
		Intrinsics.checkNotNullParameter($this$iterator, "<this>");
		final class ItemGetter extends Lambda implements Function1 {
			ItemGetter() {
				super(1);
			}
			
			public final Object getItem(final int index) {
				try {
					return $this$iterator.get(index);
				} catch (JSONException e) {
					throw sneakyThrow(e);
				}
			}
			
			@Override
			public Object invoke(Object arg) {
				return getItem(((Number) arg).intValue());
			}
		}
		
		return SequencesKt.map(CollectionsKt.asSequence(RangesKt.until(0, $this$iterator.length())), new ItemGetter()).iterator();
	}
	
	/**
	 * Mutates and returns the receiver so calls can be chained, and leaves arr unchanged. The
	 * length is read once, so appending a 3-element array to itself gives 6 elements and the loop
	 * ends.
	 */
	public static final JSONArray appendAll(JSONArray $this$appendAll, JSONArray arr) {
		Intrinsics.checkNotNullParameter($this$appendAll, "<this>");
		Intrinsics.checkNotNullParameter(arr, "arr");
		
		int length = arr.length();
		for (int i = 0; i < length; i++) {
			try {
				$this$appendAll.put(arr.get(i));
			} catch (JSONException e) {
				throw sneakyThrow(e);
			}
		}
		
		return $this$appendAll;
	}
	
	// Rethrows a checked exception unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original checked exception reaches the caller. The
		// RuntimeException return type only lets callers write "throw sneakyThrow(e)".
		throw (T) thrown;
	}
}
