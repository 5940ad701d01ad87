/*
 * Takes an AppActivity in its constructor but keeps no state from it.
 */
package unnamed;

import org.cocos2dx.cpp.AppActivity;

public class ActivityHolder {
    public ActivityHolder(AppActivity activity) {
    }
}
