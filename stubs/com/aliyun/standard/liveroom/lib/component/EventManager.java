// Stand-in for the Aliyun standard live-room SDK (a live-room service that can't run here): the
// components of a room; post hands an event to each of them, in the order they joined.
package com.aliyun.standard.liveroom.lib.component;

import java.util.ArrayList;
import java.util.List;

public class EventManager {

    private final List<IComponent> components = new ArrayList<>();

    public void register(IComponent component) {
        if (!components.contains(component)) {
            components.add(component);
        }
    }

    public void post(String action, Object... args) {
        for (IComponent component : new ArrayList<>(components)) {
            component.onEvent(action, args);
        }
    }
}
