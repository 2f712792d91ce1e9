package com.beldetor.common.base;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int scale_with_alpha = 0x7f01003c;

    public static final int slide_in = 0x7f01003d;

    public static final int slide_out = 0x7f01003e;

    public static final int trm_popup_enter = 0x7f010042;

    public static final int trm_popup_exit = 0x7f010043;
  }

  public static final class color {
    private color() {}

    public static final int colorAccent = 0x7f060083;

    public static final int colorPrimary = 0x7f060084;

    public static final int colorPrimaryDark = 0x7f060085;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme = 0x7f12000e;

    public static final int AppTheme_FullScreen = 0x7f120010;

    public static final int AppTheme_NoActionBar = 0x7f120011;

    public static final int AppTheme_NoStatusBar = 0x7f120016;

    public static final int DateTimePickerDialogtextStyle = 0x7f120138;

    public static final int StyleClear_EditText = 0x7f1201e0;

    public static final int anim_popup_dir = 0x7f1204bb;

    public static final int bottom_dialog_style = 0x7f1204bc;

    public static final int image_view_style_store = 0x7f1204c4;
  }

  public static final class xml {
    private xml() {}

    public static final int provider_paths = 0x7f140008;
  }
}
