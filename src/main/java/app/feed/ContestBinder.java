/*
 * Wires the contest header once the contest request returns. bindContest takes the first element
 * of the payload's "rows" array, attaches click handlers for entering the contest and opening its
 * guide page, and starts loading the contest image through the factory's request manager. The
 * image callback makes the container visible only after a successful load. A JSONException
 * escaping this setup hides the whole header, while JSONExceptions inside the click handlers are
 * rethrown unchecked at click time.
 */
package app.feed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.api.JsonPayload;
import app.databinding.HeaderContestBinding;
import app.extensions.ContextKt;
import app.extensions.ImageViewKt;
import app.extensions.JsonObjectKt;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.EditorActivity;
import com.miravel.codibook.activities.InnerWebActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ContestBinder extends Lambda implements Function1 {
    final HeaderContestBinding binding;
    final SectionViewFactory factory;
    final Context context;

    /**
     * Wires contest actions after the contest metadata request returns.
     */
    ContestBinder(HeaderContestBinding headerContestBinding, SectionViewFactory factory, Context context) {
        super(1);
        this.binding = headerContestBinding;
        this.factory = factory;
        this.context = context;
    }

    public final void bindContest(JsonPayload payload) {
        try {
            // Lets the handler below catch a JSONException from the Kotlin helpers, which do not declare it.
            if (false) {
                throw (JSONException) null;
            }
            JSONObject jsonObject = payload != null ? payload.toJsonObject() : null;
            JSONArray jsonArray = jsonObject != null ? jsonObject.optJSONArray("rows") : null;
            JSONObject contest = jsonArray != null ? jsonArray.optJSONObject(0) : null;
            // A missing payload, rows array or first row returns without touching the header, so
            // neither button gets a handler.
            if (contest == null) return;

            binding.enterButton.setOnClickListener(view -> {
                try {
                    // A missing or zero "valid" flag counts as ended; any nonzero value opens the
                    // editor with the contest's id.
                    if (contest.optInt("valid", 0) != 0) {
                        Intent intent = new Intent(context, EditorActivity.class);
                        // getInt throws when contest_id is absent or not numeric. The click
                        // handler cannot declare JSONException, so rethrow passes it on unchanged.
                        intent.putExtra("contestId", contest.getInt("contest_id"));
                        context.startActivity(intent);
                    } else {
                        Context context = ContestBinder.this.context;
                        Intrinsics.checkNotNullExpressionValue(context, "context");
                        ContextKt.showToastRes$default(context, R.string.toast_contest_end, 0, 2, null);
                    }
                } catch (JSONException e) {
                    throw rethrow(e);
                }
            });

            binding.guideButton.setOnClickListener(view -> {
                try {
                    Intent intent = new Intent(context, InnerWebActivity.class);
                    // A row without "url" takes the same rethrow path.
                    intent.putExtra("url", contest.getString("url"));
                    context.startActivity(intent);
                } catch (JSONException e) {
                    throw rethrow(e);
                }
            });

            ImageView image = binding.image;
            Intrinsics.checkNotNullExpressionValue(image, "binding.contestImage");
            ImageViewKt.loadImage$default(
                    image,
                    SectionViewFactory.getRequestManager(factory),
                    JsonObjectKt.optString(contest, "mobile_image_name"),
                    null,
                    new ContestImageCallback(binding),
                    4,
                    null
            );
        } catch (JSONException e) {
            // Hiding the root removes the header from view even if click handlers were already
            // attached before the exception.
            binding.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public Object invoke(Object payload) {
        bindContest((JsonPayload) payload);
        return Unit.INSTANCE;
    }

    /** Rethrows a checked exception unchanged from code that cannot declare it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception object is thrown as-is.
        // The RuntimeException return type lets callers write throw rethrow(e) to satisfy the
        // compiler.
        throw (T) thrown;
    }
}
