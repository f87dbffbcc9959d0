// Stand-in for com.bigkoo.pickerview.model.IPickerViewData (Android-PickerView 3.x, not served by
// any registry): an option that names its own text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
