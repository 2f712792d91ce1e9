/*
 * Drives a custom on-screen number pad that takes the place of the system soft keyboard for one
 * EditText. The constructor loads an integer or a decimal key layout. attachTo then suppresses the
 * system keyboard, finds and shows the pad view, and wires a key listener that edits the attached
 * field's text at the cursor. The digit keys can optionally be reshuffled each time the pad is
 * shown. Cancel and done keys go to callbacks set through setOnCancelClick and setOnOkClick, and
 * cancel also hides the pad. attachTo must run before any key press, because the listener reads
 * the field it stores.
 */
package com.beldetor.business.view.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.beldetor.business.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class CWKeyboardUtil {
    private Activity mActivity;
    private View mView;
    private CWNumberKeyBoardView mKeyboardView;
    /**
     * A single layout shared by every show; random mode rewrites the labels and codes of its keys
     * in place, so one shuffle lasts until the next.
     */
    private Keyboard mKeyboardNumber;//数字键盘.
    private EditText mEditText;
    private boolean mIfRandom = false;//数字键盘是否随机
    /**
     * Read by the listener for the decimal point and pushed to the pad view in attachTo;
     * randomKeyboardNumber collects digit keys only when the value is 0 or 1.
     */
    private int inputType = 0;//输入类型：0 整数，1 小数

    /**
     * Only the field changes: the key layout chosen in the constructor is not reloaded, and the
     * pad view receives the new value on the next attachTo.
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    /**
     * A view supplied here skips the lookup by R.id.keyboardView in showSoftKeyboard.
     */
    public void setKeyboardView(CWNumberKeyBoardView keyboardView) {
        this.mKeyboardView = keyboardView;
    }

    /**
     * Integer layout, digits in their fixed positions.
     */
    public CWKeyboardUtil(Activity activity, View view) {
        this(activity, view, false, 0);
    }

    public CWKeyboardUtil(Activity activity, View view, boolean ifRandom, int inputType) {
        mActivity = activity;
        mView = view;
        mIfRandom = ifRandom;
        this.inputType = inputType;
        // The layout is picked once: inputType 1 loads the decimal layout, and any other value
        // loads the plain number layout.
        mKeyboardNumber = new Keyboard(mActivity, inputType == 1 ? R.xml.keyboarddecimal : R.xml.keyboardnumber);
    }

    public void attachTo(EditText editText) {
        mEditText = editText;
        //hides the system soft keyboard for all situation
        hideSystemSofeKeyboard(mActivity.getApplicationContext(), mEditText);
        showSoftKeyboard();
        // Must follow showSoftKeyboard, which resolves mKeyboardView when it was not set through
        // setKeyboardView.
        mKeyboardView.setInputType(this.inputType);
    }

    public void showSoftKeyboard() {

        // This fallback loads the integer layout whatever inputType holds.
        if (mKeyboardNumber == null) {
            mKeyboardNumber = new Keyboard(mActivity, R.xml.keyboardnumber);
        }

        if (mKeyboardView == null) {
            // The lookup prefers the view given to the constructor, then the activity's content;
            // the found view must be a CWNumberKeyBoardView or the cast throws.
            if (mView != null) {
                mKeyboardView = (CWNumberKeyBoardView) mView.findViewById(R.id.keyboardView);
            } else {
                mKeyboardView = (CWNumberKeyBoardView) mActivity.findViewById(R.id.keyboardView);
            }
        }

        if (mIfRandom)//随机
        {
            // randomKeyboardNumber sets the keyboard on the view itself.
            randomKeyboardNumber();
        } else {
            mKeyboardView.setKeyboard(mKeyboardNumber);
        }
        mKeyboardView.setEnabled(true);
        // Turns off the key preview popups.
        mKeyboardView.setPreviewEnabled(false);

        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
    }

    /**
     * Turns key codes into edits of mEditText's Editable; digit keys carry character codes, so
     * (char) code is the text inserted, e.g. 53 inserts "5".
     */
    private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE)//切换键，不处理
            {
                return;
            }

            Editable editable = mEditText.getText();
            // Only the selection start is used: insertions go there and delete removes the single
            // character before it, so a selected range is not replaced.
            int start = mEditText.getSelectionStart();

            if (primaryCode == Keyboard.KEYCODE_DELETE)//Delete键
            {
                if (editable != null && editable.length() > 0) {
                    // A start of 0 means the cursor is at the beginning, with nothing before it to
                    // delete.
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            } else if (primaryCode == Keyboard.KEYCODE_CANCEL)//隐藏键
            {
                // The pad is hidden before the cancel callback runs.
                hideKeyboard();
                if (mOnCancelClick != null) {
                    mOnCancelClick.onCancellClick();
                }
            } else if (primaryCode == Keyboard.KEYCODE_DONE)//完成键
            {
                if (mOnOkClick != null) {
                    mOnOkClick.onOkClick();
                }
            } else if (primaryCode == 46) {
                //小数点：仅小数输入时有效，且只能输入一次
                if (inputType == 1) {
                    // 46 is '.'; it is ignored for integer input and when the text already holds a
                    // point. On an empty field it is inserted as "0." so the value never starts
                    // with a bare point; otherwise the point goes in at the cursor.
                    if (!editable.toString().contains(Character.toString((char) primaryCode) + "")) {
                        if (editable.toString().length() == 0) {
                            editable.insert(start, "0" + Character.toString((char) primaryCode) + "");
                        } else {
                            editable.insert(start, Character.toString((char) primaryCode) + "");
                        }
                    }
                }
            } else {
                // Every other code, digits included, is inserted as its character.
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {
        }
    };

    /**
     * 隐藏系统键盘
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        // Switches off soft input on focus through reflection, so that tapping the field does not
        // raise the system keyboard, then hides any keyboard already shown for its window.
        // Reflection failures are only printed, and the hide step still runs.
        Class<EditText> cls = EditText.class;
        Method setShowSoftInputOnFocus;
        try {
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Public and null by default; done presses do nothing until it is set.
     */
    public OnOkClick mOnOkClick = null;

    public interface OnOkClick {
        /**
         * 完成按钮的处理逻辑
         */
        public void onOkClick();
    }

    /**
     * 设置完成点击
     */
    public void setOnOkClick(OnOkClick onOkClick) {
        this.mOnOkClick = onOkClick;
    }

    /**
     * Public and null by default; cancel still hides the pad when no callback is set.
     */
    public onCancelClick mOnCancelClick = null;

    public interface onCancelClick {
        /**
         * 关闭按钮的处理逻辑
         */
        public void onCancellClick();
    }

    /**
     * 设置关闭点击
     */
    public void setOnCancelClick(onCancelClick onCancelClick) {
        this.mOnCancelClick = onCancelClick;
    }

    /**
     * True when content appears anywhere in "0123456789", so a single digit such as "7" passes,
     * and so do a run such as "345" and an empty string.
     */
    private boolean isNumber(String content) {
        String numbers = "0123456789";
        if (numbers.contains(content)) {
            return true;
        }
        return false;
    }

    /**
     * The same substring test as isNumber, with the point added to the accepted characters.
     */
    private boolean isDecimal(String content) {
        String numbers = "0123456789.";
        if (numbers.contains(content)) {
            return true;
        }
        return false;
    }

    /**
     * 随机数字键盘
     */
    private void randomKeyboardNumber() {
        // Shuffles which digit each digit key shows and types, without moving any key. Keys whose
        // label is a digit are collected in layout order. A list of models with codes 48+i and
        // labels i is then drained by random picks, which gives a permutation: with 10 keys the
        // first pick draws from 10 entries, the next from 9, and so on. Each collected key takes
        // the next model's label and first code, so the key in the "1" position might become label
        // "7" with code 55.
        List<Keyboard.Key> keyList = mKeyboardNumber.getKeys();
        List<Keyboard.Key> newkeyList = new ArrayList<>();

        for (int i = 0; i < keyList.size(); i++) {
            // Keys without a label are never shuffled.
            if (keyList.get(i).label != null) {
                if (inputType == 1
                        && isNumber(keyList.get(i).label.toString())) {
                    newkeyList.add(keyList.get(i));
                } else if (inputType == 0
                        && isNumber(keyList.get(i).label.toString())) {
                    newkeyList.add(keyList.get(i));
                }
            }
        }

        int count = newkeyList.size();
        List<CWKeyModel> randomKeyModelList = new ArrayList<>();
        List<CWKeyModel> tmpList = new LinkedList<>();
        for (int i = 0; i < count; i++) {
            // 48 is the code of '0', so the code and the label of each model always name the same
            // digit.
            tmpList.add(new CWKeyModel(48 + i, i + ""));
        }
        Random random = new Random();
        int preCount = count;
        for (int i = 0; i < preCount; i++) {
            // The bound shrinks with count, so the index always stays within tmpList.
            int rand = random.nextInt(count);
            randomKeyModelList.add(new CWKeyModel(tmpList.get(rand).getCode(), tmpList.get(rand).getLable()));
            tmpList.remove(rand);
            count--;
        }

        for (int i = 0; i < newkeyList.size(); i++) {
            newkeyList.get(i).label = randomKeyModelList.get(i).getLable();
            newkeyList.get(i).codes[0] = randomKeyModelList.get(i).getCode();
        }

        // Setting the keyboard again makes the view draw the rewritten labels.
        mKeyboardView.setKeyboard(mKeyboardNumber);
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // Only makes the pad visible; the listener is not rewired and the keys are not reshuffled.
        int visibility = mKeyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            mKeyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Any exception, including one from a pad view that was never resolved, is swallowed.
        try {
            int visibility = mKeyboardView.getVisibility();
            if (visibility == View.VISIBLE) {
                mKeyboardView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }
}
