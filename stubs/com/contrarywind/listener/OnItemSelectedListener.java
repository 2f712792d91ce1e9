// Stand-in for Android-PickerView's wheel (not served by any registry): told the index the user
// turned the wheel to.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
