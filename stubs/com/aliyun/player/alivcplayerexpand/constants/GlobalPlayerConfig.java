// Stand-in for the Aliyun VOD player SDK (a player of videos served by the Aliyun VOD service,
// which can't run here): the process-wide player setting of how videos are named (AUTH: by id and
// play authorisation).
package com.aliyun.player.alivcplayerexpand.constants;

public class GlobalPlayerConfig {

    public static PLAYTYPE mCurrentPlayType;

    public enum PLAYTYPE {
        AUTH
    }
}
