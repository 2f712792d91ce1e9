// Stand-in for the Aliyun Queen beauty SDK (a native face-beauty renderer that can't run here): the
// settings an engine is created with (the app sets none).
package com.aliyun.android.libqueen;

public class QueenConfig {
}
