// Stand-in for the Aliyun interaction SDK (the live-room IM and room service, which can't run
// here): the payload of the "anchor started the live" message (it carries nothing the app reads).
package com.aliyun.aliinteraction.roompaas.message.model;

import java.io.Serializable;

public class StartLiveModel implements Serializable {
}
