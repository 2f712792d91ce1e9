// Stand-in for the Aliyun Queen beauty SDK (a native face-beauty renderer that can't run here): a
// GL texture of the engine (the app reads nothing from it).
package com.aliyun.android.libqueen;

public class Texture2D {
}
