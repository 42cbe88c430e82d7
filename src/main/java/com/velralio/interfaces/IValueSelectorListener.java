package com.velralio.interfaces;

/**
 * Selection callback of the Utils.popup... value dialogs: tagId names the dialog that reported,
 * values hold what was chosen (an index or a typed text).
 */
public interface IValueSelectorListener {

	public void onValueSelected(int tagId, Object... values);
}
