// Stand-in for the Aliyun interaction SDK's UI kit (the live-room IM and room service, which can't
// run here): a view of the live-room page that carries a component.
package com.aliyun.aliinteraction.uikit.core;

public interface ComponentHolder {

    IComponent getComponent();
}
