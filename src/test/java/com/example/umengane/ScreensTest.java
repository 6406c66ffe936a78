/*
 * Inflates the update dialog, download notification, feedback conversation, contact and new-reply
 * layouts under Robolectric, fills them as the app would, and checks the shown text, widget state
 * and string formatting. All tests share two helpers: one inflates a layout with no parent, the
 * other reads a TextView's text by id.
 */
package com.example.umengane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private View inflate(int layout) {
        // With a null root the view gets no parent, and the layout's own root view is returned.
        return LayoutInflater.from(context).inflate(layout, null);
    }

    private static String text(View parent, int id) {
        // Throws NullPointerException if the id is absent and ClassCastException if the view is
        // not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void updateDialogShowsVersionAndChoices() {
        View dialog = inflate(R.layout.umeng_update_dialog);
        ((TextView) dialog.findViewById(R.id.umeng_update_content)).setText(context.getString(R.string.UMNewVersion) + " 2.0");
        CheckBox check = dialog.findViewById(R.id.umeng_update_id_check);
        // One click must leave the box checked, so the layout has to start it unchecked.
        check.performClick();
        assertTrue(check.isChecked());
        // Holds only if UMNewVersion reads exactly "Latest version:", since the test appends "
        // 2.0" itself.
        assertEquals("Latest version: 2.0", text(dialog, R.id.umeng_update_content));
        assertEquals(context.getString(R.string.UMUpdateNow), text(dialog, R.id.umeng_update_id_ok));
        assertEquals(context.getString(R.string.UMNotNow), text(dialog, R.id.umeng_update_id_cancel));
        assertEquals(context.getString(R.string.UMIgnore), text(dialog, R.id.umeng_update_id_ignore));
    }

    @Test
    public void downloadNotificationShowsProgress() {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.umeng_common_download_notification);
        views.setTextViewText(R.id.umeng_common_title, context.getString(R.string.umeng_common_download_notification_prefix) + " app.apk");
        views.setTextViewText(R.id.umeng_common_progress_text, "40%");
        views.setProgressBar(R.id.umeng_common_progress_bar, 100, 40, false);
        // Inflates the notification layout and replays the recorded text and progress actions onto
        // it; the FrameLayout only serves as the parent for inflation.
        View shown = views.apply(context, new FrameLayout(context));
        // The prefix string must be "Downloading" for this to match "Downloading app.apk".
        assertEquals("Downloading app.apk", text(shown, R.id.umeng_common_title));
        assertEquals("40%", text(shown, R.id.umeng_common_progress_text));
        assertEquals(40, ((ProgressBar) shown.findViewById(R.id.umeng_common_progress_bar)).getProgress());
    }

    @Test
    public void conversationListsRepliesUnderHeader() {
        ListView list = inflate(R.layout.umeng_fb_activity_conversation).findViewById(R.id.umeng_fb_reply_list);
        // The header is added before setAdapter, so the list wraps the adapter and counts the
        // header as position 0.
        list.addHeaderView(inflate(R.layout.umeng_fb_list_header));
        // The layout id 0 is never used because getView inflates each row itself.
        list.setAdapter(new ArrayAdapter<String[]>(context, 0, new String[][] {{"Hello", "Mon"}, {"Thanks", "Tue"}}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String[] reply = getItem(position);
                View row = inflate(R.layout.umeng_fb_list_item);
                ((TextView) row.findViewById(R.id.umeng_fb_reply_content)).setText(reply[0]);
                ((TextView) row.findViewById(R.id.umeng_fb_reply_date)).setText(reply[1]);
                return row;
            }
        });
        // One header plus two replies gives 3 positions.
        assertEquals(3, list.getAdapter().getCount());
        // Position 0 is the header, so the logo must be in the header layout.
        assertNotNull(list.getAdapter().getView(0, null, list).findViewById(R.id.umeng_fb_conversation_umeng_logo));
        // Position 2 maps to the second reply, index 1 in the array.
        View second = list.getAdapter().getView(2, null, list);
        assertEquals("Thanks", text(second, R.id.umeng_fb_reply_content));
        assertEquals("Tue", text(second, R.id.umeng_fb_reply_date));
        // Each of the four slide animations must have a TranslateAnimation at its root.
        for (int anim : new int[] {R.anim.umeng_fb_slide_in_from_left, R.anim.umeng_fb_slide_in_from_right,
                R.anim.umeng_fb_slide_out_from_left, R.anim.umeng_fb_slide_out_from_right}) {
            assertTrue(AnimationUtils.loadAnimation(context, anim) instanceof TranslateAnimation);
        }
    }

    @Test
    public void contactTakesContactInfo() {
        View contact = inflate(R.layout.umeng_fb_activity_contact);
        ((TextView) contact.findViewById(R.id.umeng_fb_contact_info)).setText("me@example.com");
        assertEquals("me@example.com", text(contact, R.id.umeng_fb_contact_info));
        assertNotNull(contact.findViewById(R.id.umeng_fb_back));
        assertNotNull(contact.findViewById(R.id.umeng_fb_save));
        // The view must show its same-named string unchanged, so the layout sets it as initial
        // text.
        assertEquals(context.getString(R.string.umeng_fb_contact_update_at), text(contact, R.id.umeng_fb_contact_update_at));
    }

    @Test
    public void newReplyAlertFormatsReplies() {
        // The cast requires the layout's root view to be a TextView itself.
        TextView alert = (TextView) inflate(R.layout.umeng_fb_new_reply_alert_dialog);
        // The single-message formatter takes one argument; with "Thanks" it must yield "New reply:
        // Thanks".
        alert.setText(context.getString(R.string.umeng_fb_notification_content_formatter_single_msg, "Thanks"));
        assertEquals("New reply: Thanks", alert.getText().toString());
        // The multiple-message formatter takes the reply count; 3 must yield "3 new replies".
        assertEquals("3 new replies", context.getString(R.string.umeng_fb_notification_content_formatter_multiple_msg, 3));
    }
}
