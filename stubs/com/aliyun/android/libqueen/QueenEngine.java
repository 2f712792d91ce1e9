// Stand-in for the Aliyun Queen beauty SDK (a native face-beauty renderer that can't run here): the
// rendering engine. Its runtime info (what the last frame found, e.g. "face_num") is empty, as no
// frame is ever rendered here.
package com.aliyun.android.libqueen;

import java.util.HashMap;

public class QueenEngine {

    public HashMap<String, Object> getEngineRuntimeInfo() {
        return new HashMap<>();
    }
}
