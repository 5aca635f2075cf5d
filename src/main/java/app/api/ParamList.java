/*
 * Keeps an ordered list of key/value Pairs and renders it as a query string. Every List operation
 * goes to one private ArrayList, either directly or through the named helpers such as append,
 * insert, removeAt and replaceAt, so the List methods and the helpers always see the same entries.
 * put is the only method that keeps a key unique: before appending, it removes earlier entries
 * with that key through removeByKey, which filters with KeyMatcher.
 */
package app.api;

import app.extensions.StringKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.markers.KMutableList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

/**
 * A List of Pair entries backed by an ArrayList, kept in insertion order. A key may occur more than
 * once unless it is set through put.
 */
public final class ParamList implements List, Serializable, KMutableList {

  /**
   * The single store for all entries. Every read, write, iterator and sub-list goes through it,
   * and the field is final, so it is never replaced.
   */
  private final List items = new ArrayList();

  @Override
  public void add(int index, Object element) {
    // The cast makes a non-Pair element fail with ClassCastException before it reaches the
    // ArrayList. insert then follows ArrayList index rules, 0 to size inclusive.
    insert(index, (Pair) element);
  }

  @Override
  public boolean addAll(int index, Collection collection) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collection, "elements");
    return items.addAll(index, collection);
  }

  /**
   * A replaced key moves to the end rather than keeping its place: with entries a=1, b=2, put("a",
   * 3) leaves b=2, a=3. A key that already appears twice loses both copies.
   */
  public final void put(String key, Object value) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
    if (containsKey(key)) {
      removeByKey(key);
    }
    append(TuplesKt.to(key, value));
  }

  @Override
  public ListIterator listIterator() {
    return items.listIterator();
  }

  /**
   * Predicate for removeByKey: tests an entry's first against the key it was built with.
   */
  static final class KeyMatcher extends Lambda implements Function1 {
    /**
     * Compared by equals through Intrinsics.areEqual, which also tolerates an entry whose first is
     * null.
     */
    final String key;

    KeyMatcher(String key) {
      super(1);
      this.key = key;
    }

    public final Boolean matches(Pair queryParam) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queryParam, "it");
      return kotlin.jvm.internal.Intrinsics.areEqual(queryParam.getFirst(), key);
    }

    @Override
    public Object invoke(Object obj) {
      // Entry point used by CollectionsKt.removeAll, which passes an untyped element that is cast
      // to Pair here.
      return matches((Pair) obj);
    }
  }

  /**
   * Linear scan from the first entry that returns at the first matching first, so its cost grows
   * with the number of entries.
   */
  public final boolean containsKey(String key) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
    if (isEmpty()) {
      return false;
    }
    Iterator it = iterator();
    while (it.hasNext()) {
      if (kotlin.jvm.internal.Intrinsics.areEqual(((Pair) it.next()).getFirst(), key)) {
        return true;
      }
    }
    return false;
  }

  public final void removeByKey(String key) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
    // Removes every entry whose first equals key, not only the first match. Nothing changes when
    // no entry matches.
    CollectionsKt.removeAll(this, new KeyMatcher(key));
  }

  @Override
  public Object[] toArray() {
    // Both toArray overloads build the array from this list's own size and iterator, so the array
    // holds the current entries.
    return kotlin.jvm.internal.CollectionToArray.toArray(this);
  }

  /**
   * Builds "key=value" pairs joined by '&'. Only values go through urlEncode; keys are written
   * as they are. A null value gives an empty value, e.g. entries a=1 and b=null give "a=1&b=".
   */
  @Override
  public String toString() {
    ArrayList arrayList = new ArrayList();
    Iterator it = iterator();
    while (it.hasNext()) {
      Pair queryParam = (Pair) it.next();
      Object value = queryParam.getSecond();
      String encodedValue = "";
      if (value != null) {
        String text = value.toString();
        if (text != null) {
          encodedValue = StringKt.urlEncodeDefault(text, null, 1, null);
          if (encodedValue == null) {
            encodedValue = "";
          }
        }
      }
      // Entries are written in list order, so a key that occurs twice appears once per entry, e.g.
      // a=1&a=2.
      arrayList.add(queryParam.getFirst() + "=" + encodedValue);
    }
    // A limit of -1 means no truncation, so the "..." marker never appears. An empty list gives
    // "".
    return CollectionsKt.joinToString(arrayList, "&", "", "", -1, "...", null);
  }

  @Override
  public boolean add(Object element) {
    // Throws ClassCastException if element is not a Pair.
    return append((Pair) element);
  }

  @Override
  public boolean addAll(Collection collection) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collection, "elements");
    return items.addAll(collection);
  }

  @Override
  public ListIterator listIterator(int index) {
    return items.listIterator(index);
  }

  @Override
  public final boolean remove(Object element) {
    // Non-Pair arguments return false instead of throwing; contains, indexOf and lastIndexOf behave
    // the same way.
    if (!(element instanceof Pair)) {
      return false;
    }
    // Removes only the first entry equal to the Pair, and Pair equality compares both first and
    // second.
    return removeParam((Pair) element);
  }

  @Override
  public Object[] toArray(Object[] objArr) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objArr, "array");
    return kotlin.jvm.internal.CollectionToArray.toArray(this, objArr);
  }

  public void insert(int index, Pair queryParam) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queryParam, "element");
    items.add(index, queryParam);
  }

  @Override
  public void clear() {
    items.clear();
  }

  @Override
  public final boolean contains(Object element) {
    if (!(element instanceof Pair)) {
      return false;
    }
    return containsParam((Pair) element);
  }

  @Override
  public boolean containsAll(Collection collection) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collection, "elements");
    return items.containsAll(collection);
  }

  public boolean append(Pair queryParam) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queryParam, "element");
    return items.add(queryParam);
  }

  @Override
  public final int indexOf(Object element) {
    if (!(element instanceof Pair)) {
      return -1;
    }
    return indexOfParam((Pair) element);
  }

  @Override
  public boolean isEmpty() {
    return items.isEmpty();
  }

  @Override
  public Iterator iterator() {
    return items.iterator();
  }

  public boolean containsParam(Pair queryParam) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queryParam, "element");
    // A match needs both key and value to be equal. To test a key alone, use containsKey.
    return items.contains(queryParam);
  }

  @Override
  public Pair get(int index) {
    return (Pair) items.get(index);
  }

  @Override
  public final int lastIndexOf(Object element) {
    if (!(element instanceof Pair)) {
      return -1;
    }
    return lastIndexOfParam((Pair) element);
  }

  public int count() {
    return items.size();
  }

  public int indexOfParam(Pair queryParam) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queryParam, "element");
    return items.indexOf(queryParam);
  }

  public int lastIndexOfParam(Pair queryParam) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queryParam, "element");
    return items.lastIndexOf(queryParam);
  }

  @Override
  public final Pair remove(int index) {
    return removeAt(index);
  }

  @Override
  public boolean removeAll(Collection collection) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collection, "elements");
    return items.removeAll(collection);
  }

  @Override
  public boolean retainAll(Collection collection) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collection, "elements");
    return items.retainAll(collection);
  }

  @Override
  public Object set(int index, Object element) {
    // Returns the Pair that was at index. An index outside 0 to size - 1 throws from the
    // ArrayList.
    return replaceAt(index, (Pair) element);
  }

  @Override
  public final int size() {
    return count();
  }

  @Override
  public List subList(int fromIndex, int toIndex) {
    // The sub-list is a view of the backing ArrayList, so changes made through it change this
    // ParamList. Structural changes made here afterwards invalidate it.
    return items.subList(fromIndex, toIndex);
  }

  public boolean removeParam(Pair queryParam) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queryParam, "element");
    return items.remove(queryParam);
  }

  public Pair removeAt(int index) {
    return (Pair) items.remove(index);
  }

  public Pair replaceAt(int index, Pair queryParam) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queryParam, "element");
    return (Pair) items.set(index, queryParam);
  }
}
