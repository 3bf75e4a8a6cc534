/*
 * Lists, uploads, deletes and selects one business's advertisements over HTTP, and reports the
 * results to the attached AdvertisementView. Each public method calls showLoading, sends an OkGo
 * request tagged with this presenter, and in the callback hides loading, reads the error code
 * through CommonHttpParse and calls a view method when the code is 0. Adding an advertisement
 * first renders the given View into a bitmap, writes it to a PNG file and uploads that file. The
 * view must be attached in the constructor, because every method uses mView directly.
 */
package com.renremex.catering.ui.find.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.bean.AdvertisementBean;
import com.renremex.catering.common.base.BasePresenter;
import com.renremex.catering.ui.find.view.AdvertisementView;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.catering.utils.kit.SDCardKit;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvertisementPresenter extends BasePresenter<AdvertisementView> {


    /**
     * Attaches the view that every request method reports to through mView.
     */
    public AdvertisementPresenter(AdvertisementView view) {
        attachView(view);
    }

    /**
     * Sends a GET with bizId as a query parameter and turns each row into an AdvertisementBean:
     * advBackgroundPath becomes the URL and advSelectedStatus becomes the status.
     */
    public void getAllAdvertisement(int bizId) {
        mView.showLoading();

        OkGo.<String>get(Api.getApiPrefix() + "advertisements/byBiz")
                .tag(this)
                .params("bizId", bizId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Loading is hidden before parsing starts, so the spinner goes away
                            // even if parsing later throws.
                            mView.hideLoading();
                            List<AdvertisementBean> advertisementBeans = new ArrayList<>();

                            CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());

                            // With any nonzero code the list stays empty, and the view still gets
                            // it: code 1 leads to getAllAdvertisementDone with zero items.
                            if (commonHttpParse.getErrorCode() == 0) {
                                JSONArray rows = new JSONArray(commonHttpParse.getData());

                                for (int i = 0; i < rows.length(); ++i) {
                                    JSONObject advertisement = rows.getJSONObject(i);

                                    AdvertisementBean bean = new AdvertisementBean();
                                    // getInt and getString throw on a missing key. That jumps to
                                    // the catch, so the view gets no list at all, not even the
                                    // rows parsed before the failure.
                                    bean.setId(advertisement.getInt("id"));
                                    bean.setAdvUrl(advertisement.getString("advBackgroundPath"));
                                    bean.setStatus(advertisement.getInt("advSelectedStatus"));
                                    advertisementBeans.add(bean);
                                }

                            }

                            mView.getAllAdvertisementDone(advertisementBeans);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a transport error the view gets no result callback; only loading is
                        // hidden.
                        super.onError(response);
                        mView.hideLoading();
                    }
                });
    }


    /**
     * 添加广告接口
     *
     * @param mContext
     * @param bizId
     * @param advContent
     * @param image      广告截图
     */
    public void addAdvertisement(Context mContext, int bizId, String advContent, View image) {
        // The capture and the file write run on the calling thread, before the request is queued.
        // The file is sent as the advBackground parameter together with bizId and advContent.
        mView.showLoading();

        //存储截屏为图片
        Bitmap bitmap = createViewBitmap(image);
        // saveAdv recycles the bitmap, so the bitmap must not be used after this line.
        String path = saveAdv(bitmap);


        OkGo.<String>post(Api.getApiPrefix() + "advertisements")
                .tag(this)
                .params("bizId", bizId)
                .params("advContent", advContent)
                .params("advBackground", new File(path))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            mView.hideLoading();

                            CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                            if (commonHttpParse.getErrorCode() == 0) {
                                mView.addAdvertisementDone();
                            } else {
                                // The caller's context is held by the callback and used only when
                                // an error tip has to be shown.
                                commonHttpParse.showErrorTip(mContext);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mView.hideLoading();
                    }
                });
    }

    /**
     * 删除广告接口
     *
     * @param id 广告主键id
     */
    public void deleteAdvertisement(int id) {
        // Sends a DELETE whose JSON body is {"advId": id}. A nonzero error code gives neither a
        // tip nor a view callback.
        mView.showLoading();

        try {
            JSONObject body = new JSONObject();
            body.put("advId", id);

            OkGo.<String>delete(Api.getApiPrefix() + "advertisements")
                    .tag(this)
                    .upJson(body)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();

                                CommonHttpParse commonHttpParse = new CommonHttpParse(response.body());
                                if (commonHttpParse.getErrorCode() == 0) {
                                    // The id passed to deleteAdvertisement, not a value from the
                                    // response, tells the view which entry was removed.
                                    mView.deleteAdvertisementDone(id);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 选择展示的广告
     *
     * @param mContext
     * @param bizId
     * @param advIds   id列表
     */
    public void selectDisplayAdvertisement(Context mContext, int bizId, List<Integer> advIds) {
        // Sends a PATCH with a body such as {"bizId":5,"advIds":[3,7]} for bizId 5 and ids 3 and
        // 7. An empty list sends an empty array.
        mView.showLoading();

        try {
            JSONArray ids = new JSONArray();
            for (Integer id : advIds) {
                ids.put(id);
            }

            JSONObject body = new JSONObject();
            body.put("bizId", bizId);
            body.put("advIds", ids);

            OkGo.<String>patch(Api.getApiPrefix() + "advertisements/selectedStatus")
                    .tag(this)
                    .upJson(body)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                mView.hideLoading();

                                CommonHttpParse httpParse = new CommonHttpParse(response.body());
                                // Success has no view callback. Only a nonzero code produces
                                // visible output, an error tip.
                                if (httpParse.getErrorCode() != 0) {
                                    httpParse.showErrorTip(mContext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //获取bitmap
    private Bitmap createViewBitmap(View v) {
        // Bitmap.createBitmap throws when the view's width or height is 0, so the view must
        // already be laid out. ARGB_4444 uses 16 bits per pixel.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    private String saveAdv(Bitmap bitmap) {
        String filePath = null;
        // The file name is the current time formatted by DateKit.getYmdhmsS, so two saves that
        // format to the same string write to the same file.
        filePath = new File(SDCardKit.getAdvSystemImagePath()) + "/"
                + DateKit.getYmdhmsS(System.currentTimeMillis()) + ".png";
        File file = new File(filePath);
        // Creates the parent directories and an empty file when absent. Failures are only printed,
        // and the write below is still attempted.
        if (!file.exists()) {
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            FileOutputStream outStream = new FileOutputStream(filePath);
            if (outStream != null) {
                // PNG is lossless, so Android ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.flush();
                outStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Recycling frees the pixel memory. The path is returned even if the write above failed.
        bitmap.recycle();
        return filePath;
    }

}
