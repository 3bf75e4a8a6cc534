/*
 * Queues local dish photos and uploads them one at a time on a background loop. Building the
 * singleton starts a pool task that polls the shared synchronized queue. The task sends the head
 * entry as a post with the store id, the image file and its queue time, then drops that entry from
 * the queue by its uuid. Results go to a single registered callback: the decoded image bean for
 * each success, then either a progress call with the remaining count or a finish call once the
 * queue is empty.
 */
package com.renremex.catering.app.itk;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.App;
import com.renremex.catering.bean.DishesOptimizeImageBean;
import com.renremex.catering.common.callback.CommonUploadCallback;
import com.renremex.catering.ui.ThreadPoolFactory;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.catering.utils.other.ToastUtil;
import com.renremex.http.OkGo;
import com.renremex.http.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import okhttp3.Response;

/**
 * 菜品优化图上传管理
 */
public class DishesOptimizeUploadManage {

    private static volatile DishesOptimizeUploadManage mInstance;

    /**
     * Only one listener is kept; each setUploadCallback call replaces it, and it is invoked on the
     * upload thread, not on the caller's thread.
     */
    private CommonUploadCallback<DishesOptimizeImageBean> mUploadCallback;

    /**
     * Shared between callers that add entries and the upload thread; entries leave it only through
     * removeImage.
     */
    private List<DishesOptimizeBean> mWaitUploadList = Collections.synchronizedList(new ArrayList<DishesOptimizeBean>());

    public class DishesOptimizeBean {
        private int storeId;
        private String imgPath;
        private String localTime;
        /**
         * Random 32-character hex key with the dashes stripped, so two entries for the same image
         * path are still removed separately.
         */
        private String uuid = UUID.randomUUID().toString().replaceAll("-", "");

        public DishesOptimizeBean(int storeId, String imgPath) {
            this.storeId = storeId;
            this.imgPath = imgPath;
            // Taken when the entry is queued, not when it is sent, so a backlog does not shift the
            // reported time.
            this.localTime = DateKit.getYmdhms(System.currentTimeMillis());
        }

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getUuid() {
            return uuid;
        }

        public String getLocalTime() {
            return localTime;
        }

        public void setLocalTime(String localTime) {
            this.localTime = localTime;
        }
    }

    public static DishesOptimizeUploadManage getInstance() {
        if (mInstance == null) {
            synchronized (DishesOptimizeUploadManage.class) {
                if (mInstance == null) {
                    mInstance = new DishesOptimizeUploadManage();
                }
            }
        }
        return mInstance;
    }

    private DishesOptimizeUploadManage() {
        // The loop starts once, when the singleton is first built, and keeps running for the life
        // of the process.
        ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(new UploadThread());
    }

    public void setUploadCallback(CommonUploadCallback uploadCallback) {
        this.mUploadCallback = uploadCallback;
    }

    public void addWaitUploadImage(int storeId, String imgPath) {
        mWaitUploadList.add(new DishesOptimizeBean(storeId, imgPath));
    }

    public void addWaitUploadImage(int storeId, List<String> imgPathList) {
        for (String imgPath : imgPathList) {
            mWaitUploadList.add(new DishesOptimizeBean(storeId, imgPath));
        }
    }

    public int getWaitUploadCount() {
        return mWaitUploadList.size();
    }

    private class UploadThread implements Runnable {

        @Override
        public void run() {
            while (true) {
                try {
                    // Each pass waits 100 ms, and an empty queue adds another 3000 ms, so a new
                    // entry can sit about 3.1 s before it is sent.
                    Thread.sleep(100);
                    if (mWaitUploadList.size() > 0) {
                        // The head is read but not removed here; if upload throws before
                        // removeImage, the same entry is tried again on the next pass.
                        DishesOptimizeBean bean = mWaitUploadList.get(0);
                        DishesOptimizeUploadManage.this.upload(bean);
                    } else {
                        Thread.sleep(3000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void upload(DishesOptimizeBean imgBean) {
        try {
            HttpParams params = new HttpParams();
            params.put("bizId", imgBean.storeId);
            File imgFile = new File(imgBean.imgPath);
            // A missing file is dropped with no callback.
            if (!imgFile.exists()) {
                removeImage(imgBean.uuid);
                return;
            }
            params.put("ortPhoto", imgFile);
            params.put("localTime", imgBean.getLocalTime());

            // execute() blocks this thread until the response arrives, which keeps uploads
            // strictly one after another.
            Response response = OkGo.<String>post(Api.getApiPrefix() + "ort")
                    .tag(this)
                    .params(params)
                    .execute();
            int status = response.code();
            // Removed before the status check, so any response ends the entry's life; a non-200
            // status makes no callback at all.
            removeImage(imgBean.uuid);
            if (status == 200) {
                CommonHttpParse result = new CommonHttpParse(response.body().string());
                if (result.getErrorCode() == 0) {
                    Gson gson = new Gson();
                    DishesOptimizeImageBean imageBean = gson.fromJson(result.getData(), DishesOptimizeImageBean.class);
                    if (mUploadCallback != null) {
                        mUploadCallback.onUploadDone(imageBean);
                    }
                } else {
                    ToastUtil.show(App.getAppContext(), "上传失败，错误码：" + result.getErrorCode());
                }
                if (mUploadCallback != null) {
                    if (mWaitUploadList.size() > 0) {
                        // Both arguments are the number still queued, not a done/total pair.
                        mUploadCallback.onUploadProgress(mWaitUploadList.size(), mWaitUploadList.size());
                    }else {
                        mUploadCallback.onUploadFinish();
                    }
                }
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeImage(String uuid) {
        // Iterating a synchronizedList needs a manual lock on the list itself, which also holds
        // off add() calls during the scan.
        synchronized (mWaitUploadList) {
            Iterator<DishesOptimizeBean> it = mWaitUploadList.iterator();
            while (it.hasNext()) {
                DishesOptimizeBean b = it.next();
                if (b.getUuid().equals(uuid)) {
                    it.remove();
                }
            }
        }
    }
}
