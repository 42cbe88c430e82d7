/*
 * Lists cabin names as a single-choice list with the current one checked, and reports the tapped
 * name to a listener before closing. The names come from the list passed in, and selection is
 * reported as text rather than as a position.
 */
package com.velralio.taoflight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Cabin choice: a single-choice list with the current cabin checked; a tap reports the chosen
 * text and closes the dialog.
 */
public class SpaceSelectDialog extends Dialog {

    public interface onSpaceSelectListener {
        void onSpaceSelect(String selection);
    }

    private onSpaceSelectListener listener;

    public SpaceSelectDialog(Context context, final List<String> items, String currentSelection) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // indexOf checks the first entry equal to currentSelection.
        listView.setItemChecked(items.indexOf(currentSelection), true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener field is read at tap time, so it may be set after the dialog is
                // built. items is final so the click handler can read the tapped name from it.
                if (listener != null) {
                    listener.onSpaceSelect(items.get(position));
                }
                dismiss();
            }
        });
        setContentView(listView);
    }

    public void setOnSpaceSelectListener(onSpaceSelectListener listener) {
        this.listener = listener;
    }
}
