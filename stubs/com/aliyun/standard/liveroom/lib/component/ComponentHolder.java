// Stand-in for the Aliyun standard live-room SDK (a live-room service that can't run here): a view
// of the live-room page that carries a component.
package com.aliyun.standard.liveroom.lib.component;

public interface ComponentHolder {

    IComponent getComponent();
}
