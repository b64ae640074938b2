// Stand-in for the picker library's item interface (not served by any registry): the text an option
// shows in OptionsPickerView.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
