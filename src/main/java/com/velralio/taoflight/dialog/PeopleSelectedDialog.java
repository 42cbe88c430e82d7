/*
 * Edits the adult and child counts of a CtripIFlightPersonNum in place. After each +/- tap,
 * refresh recomputes the four button flags, stores them on the counts object and enables or
 * disables the matching buttons, so a later tap can only make a change the flags allowed. Confirm
 * hands the same object to the listener; cancel only dismisses. Because edits go into the caller's
 * own object, the changed counts remain there either way.
 */
package com.velralio.taoflight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.taoflight.R;
import com.velralio.taoflight.entity.CtripIFlightPersonNum;

/**
 * Passenger counts of an international search: at least one adult, at most MAX_PERSONS
 * travellers and at most two children per adult. The +/- buttons follow these rules through the
 * counts' button flags; confirm reports the counts, cancel leaves them unreported.
 */
public class PeopleSelectedDialog extends Dialog implements View.OnClickListener {
    static final int MAX_PERSONS = 9;

    public interface PeopleSelectedListener {
        void onPeopleSelected(CtripIFlightPersonNum personNum);
    }

    private final CtripIFlightPersonNum personNum;
    private final PeopleSelectedListener listener;

    private PeopleSelectedDialog(Context context, CtripIFlightPersonNum personNum, PeopleSelectedListener listener) {
        super(context);
        this.personNum = personNum;
        this.listener = listener;
        setContentView(R.layout.dialog_people_selected);
        // Confirm and cancel share this listener, and onClick treats any id that is not a +/-
        // button as closing the dialog.
        for (int id : new int[]{R.id.people_adult_minus, R.id.people_adult_add, R.id.people_child_minus,
                R.id.people_child_add, R.id.people_confirm, R.id.people_cancel}) {
            findViewById(id).setOnClickListener(this);
        }
        refresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.people_adult_minus) {
            personNum.adultNum--;
        } else if (id == R.id.people_adult_add) {
            personNum.adultNum++;
        } else if (id == R.id.people_child_minus) {
            personNum.childNum--;
        } else if (id == R.id.people_child_add) {
            personNum.childNum++;
        } else {
            if (id == R.id.people_confirm && listener != null) {
                listener.onPeopleSelected(personNum);
            }
            dismiss();
            return;
        }
        refresh();
    }

    /**
     * Adult minus is on only when one fewer adult still covers the children: with 2 adults and 3
     * children, 3 <= 2*1 fails, so it is off. Child add needs room under MAX_PERSONS and fewer
     * than two children per adult: with 2 adults and 4 children the total is 6, but 4 < 4 fails,
     * so it is off.
     */
    private void refresh() {
        int total = personNum.adultNum + personNum.childNum;
        personNum.adultNumMinus_button = personNum.adultNum > 1 && personNum.childNum <= 2 * (personNum.adultNum - 1);
        personNum.adultNumAdd_button = total < MAX_PERSONS;
        personNum.childrenNumMinus_button = personNum.childNum > 0;
        personNum.childrenNumAdd_button = total < MAX_PERSONS && personNum.childNum < 2 * personNum.adultNum;
        ((TextView) findViewById(R.id.people_adult_num)).setText(String.valueOf(personNum.adultNum));
        ((TextView) findViewById(R.id.people_child_num)).setText(String.valueOf(personNum.childNum));
        findViewById(R.id.people_adult_minus).setEnabled(personNum.adultNumMinus_button);
        findViewById(R.id.people_adult_add).setEnabled(personNum.adultNumAdd_button);
        findViewById(R.id.people_child_minus).setEnabled(personNum.childrenNumMinus_button);
        findViewById(R.id.people_child_add).setEnabled(personNum.childrenNumAdd_button);
    }

    public static class Builder {
        private final Context context;
        private CtripIFlightPersonNum personNum;
        private PeopleSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPersonNum(CtripIFlightPersonNum personNum) {
            this.personNum = personNum;
            return this;
        }

        public Builder setPeopleSelectedListener(PeopleSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * No default counts exist, so setPersonNum must be called before create; the constructor's
         * refresh reads the counts at once.
         */
        public PeopleSelectedDialog create() {
            return new PeopleSelectedDialog(context, personNum, listener);
        }
    }
}
