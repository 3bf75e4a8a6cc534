/*
 * Keeps an in-memory visible or invisible flag per talk id. getVisibleStatus registers unseen ids
 * as visible and returns the stored flag, and updateStatus flips the flag of every registered id.
 */
package com.renremex.catering.ui.talk.data;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PauseStatusViewDeal {

    private PauseStatusViewDeal() {

    }

    private static volatile PauseStatusViewDeal mInstance;

    public static PauseStatusViewDeal getInstance() {
        if (mInstance == null) {
            synchronized (PauseStatusViewDeal.class) {
                if (mInstance == null) {
                    mInstance = new PauseStatusViewDeal();
                }
            }
        }
        return mInstance;
    }

    public static final int STATUS_VISIBLE = 1;
    public static final int STATUS_INVISIBLE = 0;

    private Map<Integer, Integer> mPauseMap = new HashMap<>();

    // 切换所有已记录条目的可见状态
    public void updateStatus() {
        Set<Integer> keys = mPauseMap.keySet();

        // Only values of existing keys are replaced, so the key set does not change during the
        // loop.
        for (int key : keys) {
            if (mPauseMap.get(key) == STATUS_VISIBLE) {
                mPauseMap.put(key, STATUS_INVISIBLE);
            } else {
                mPauseMap.put(key, STATUS_VISIBLE);
            }
        }
    }

    /**
     * Writes the returned status back under the id cast to int, so the first lookup of an id
     * registers it as visible. For example, after one updateStatus call, a registered id returns
     * 0.
     */
    public int getVisibleStatus(long talkId) {
        int visibleStatus = STATUS_VISIBLE;
        Set<Integer> keys = mPauseMap.keySet();
        for (int key : keys) {
            if (talkId == key) {
                visibleStatus = mPauseMap.get(key);
            }
        }
        mPauseMap.put((int) talkId, visibleStatus);
        return visibleStatus;
    }
}
