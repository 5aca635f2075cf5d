/*
 * Follows the FAQ path end to end against the test server. A click on the FAQ preference in the
 * settings fragment starts the list screen, and the list loads the seeded FAQs into a
 * RecyclerView. A tap on a question then starts the answer screen, which shows that question's
 * title and text. Each next screen is built from the intent the previous one started, because
 * Robolectric records started activities instead of launching them.
 */
package com.miravel.codibook.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.SessionManager;
import app.screens.SettingsFragment;

import com.miravel.codibook.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Net;

@RunWith(RobolectricTestRunner.class)
public class FaqTest {
    @BeforeClass
    public static void server() {
        Net.startServer();
    }

    @Test
    public void settingsOpensTheFaqListAndATapShowsTheAnswer() {
        // Logged out, so the FAQ screens are checked as a guest sees them.
        SessionManager.logout();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.content);
        fragment.findPreference(settings.getString(R.string.pref_faq_key)).performClick();
        Intent listIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(FaqListActivity.class.getName(), listIntent.getComponent().getClassName());

        // visible() attaches the window so the RecyclerView lays out its rows, which getChildCount
        // depends on.
        FaqListActivity list = Robolectric.buildActivity(FaqListActivity.class, listIntent).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Net.await(() -> rows.getAdapter() != null && rows.getChildCount() == 3);
        // The seed's three FAQs, sorted by category; the category names are drawn as headers.
        assertEquals("How do I track my order?", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("I forgot my password", ((TextView) rows.getChildAt(2)).getText().toString());

        // Tapping a row starts the answer screen with that FAQ in the started intent.
        rows.getChildAt(2).performClick();
        Intent answerIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(FaqActivity.class.getName(), answerIntent.getComponent().getClassName());
        FaqActivity answer = Robolectric.buildActivity(FaqActivity.class, answerIntent).setup().get();
        assertEquals("I forgot my password", ((TextView) answer.findViewById(R.id.faqTitle)).getText().toString());
        // trim drops the whitespace around the rendered answer text.
        assertEquals("Use Find password on the log-in screen.", ((TextView) answer.findViewById(R.id.faqContent)).getText().toString().trim());
    }
}
