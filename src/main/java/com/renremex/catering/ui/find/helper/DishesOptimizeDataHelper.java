/*
 * Keeps one process-wide set of dish-image lists, one per category (not tagged, day, week,
 * custom), and sorts and edits them in place. The setters keep the caller's list object itself and
 * sort it: not-tagged and day by uploader, week by dish name, custom not at all. The getters and
 * getDishesOptimizeListByType return those same live objects, so edits made by modifyDishesImage
 * and deleteDishesImage show through every reference. Only the custom category is also written to
 * the local RealmHelper store on modify and delete. setStoreId empties the not-tagged, day and
 * week lists when the store changes.
 */
package com.renremex.catering.ui.find.helper;

import com.renremex.catering.app.App;
import com.renremex.catering.bean.DishesOptimizeImageBean;
import com.renremex.catering.cache.SharedPref;
import com.renremex.catering.cache.db.RealmHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * @Description: 菜品建议数据帮助类
 */
public class DishesOptimizeDataHelper {
    /**
     * Category codes accepted by the type parameter of the lookup, modify and delete methods; any
     * other value matches no list.
     */
    public final static int TYPE_NOT_TAG = 0;
    public final static int TYPE_DAY = 1;
    public final static int TYPE_WEEK = 2;
    public final static int TYPE_CUSTOM = 3;

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile DishesOptimizeDataHelper mInstance = null;
    /**
     * Lists start empty, so the getters return a usable list even before any setter has run.
     */
    private List<DishesOptimizeImageBean> mNotTagDataList = new ArrayList<>();
    private List<DishesOptimizeImageBean> mDayDataList = new ArrayList<>();
    private List<DishesOptimizeImageBean> mWeekDataList = new ArrayList<>();
    private List<DishesOptimizeImageBean> mCustomDataList = new ArrayList<>();
    /**
     * Store and tab chosen by the caller; setStoreId resets the tab to 0.
     */
    private int mStoreId = 0;
    private int mTabIndex = 0;

    private DishesOptimizeDataHelper() {

    }
    /**
     * Lazily creates the instance; the second null check inside the lock stops two threads that
     * both saw null from creating two objects.
     */
    public static DishesOptimizeDataHelper getInstance() {
        if (mInstance == null) {
            synchronized (DishesOptimizeDataHelper.class) {
                if (mInstance == null) {
                    mInstance = new DishesOptimizeDataHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Switching store drops the cached not-tagged, day and week data and returns to tab 0; the
     * custom list is left as it is.
     */
    public void setStoreId(int storeId){
        this.mStoreId = storeId;
        this.mTabIndex = 0;
        mNotTagDataList.clear();
        mDayDataList.clear();
        mWeekDataList.clear();
    }

    public void setCurrentTab(int tabIndex){
        this.mTabIndex = tabIndex;
    }

    /**
     * Returns the live list for a category, so changes the caller makes alter the helper's data;
     * an unknown type gets a fresh empty list, and changes to it are not kept.
     */
    public List<DishesOptimizeImageBean> getDishesOptimizeListByType(int type){
        switch (type){
            case TYPE_NOT_TAG:
                return mNotTagDataList;
            case TYPE_DAY:
                return mDayDataList;
            case TYPE_WEEK:
                return mWeekDataList;
            case TYPE_CUSTOM:
                return mCustomDataList;
            default:
                return new ArrayList<>();
        }
    }

    /**
     * 修改某一张菜品图片
     * @param type  0：未标记，1：今日，2：本周，3：自定义
     * @param dishesId
     * @param dishesName
     * @param tag
     */
    public void modifyDishesImage(int type, int dishesId, String dishesName, int tag) {
        // Every entry with a matching id gets the new tag and name, not only the first; an unknown
        // type changes nothing.
        switch (type) {
            case TYPE_NOT_TAG:
                for (int i = 0;i < mNotTagDataList.size();i++){
                    if(mNotTagDataList.get(i).getId() == dishesId){
                        mNotTagDataList.get(i).setTag(tag);
                        mNotTagDataList.get(i).setOrtPhotoName(dishesName);
                    }
                }
                break;
            case TYPE_DAY:
                for (int i = 0;i < mDayDataList.size();i++){
                    if(mDayDataList.get(i).getId() == dishesId){
                        mDayDataList.get(i).setTag(tag);
                        mDayDataList.get(i).setOrtPhotoName(dishesName);
                    }
                }
                break;
            case TYPE_WEEK:
                for (int i = 0;i < mWeekDataList.size();i++){
                    if(mWeekDataList.get(i).getId() == dishesId){
                        mWeekDataList.get(i).setTag(tag);
                        mWeekDataList.get(i).setOrtPhotoName(dishesName);
                    }
                }
                break;
            case TYPE_CUSTOM:
                // Custom is the only category whose change is also written to the local database,
                // once after the loop, even when no in-memory entry matched.
                for (int i = 0;i < mCustomDataList.size();i++){
                    if(mCustomDataList.get(i).getId() == dishesId){
                        mCustomDataList.get(i).setTag(tag);
                        mCustomDataList.get(i).setOrtPhotoName(dishesName);
                    }
                }
                // 更新本地缓存
                new RealmHelper().updateDishesOptimizeDataInfo(dishesId,tag,dishesName);
                break;
        }
    }

    /**
     * Removes every entry with the given id from the chosen category; an unknown type leaves the
     * iterator null, so nothing is removed.
     */
    public void deleteDishesImage(int type, int dishesId) {
        Iterator<DishesOptimizeImageBean> iterator = null;
        switch (type) {
            case TYPE_NOT_TAG:
                iterator = mNotTagDataList.iterator();
                break;
            case TYPE_DAY:
                iterator = mDayDataList.iterator();
                break;
            case TYPE_WEEK:
                iterator = mWeekDataList.iterator();
                break;
            // For custom, the row is deleted from the local database before the in-memory list is
            // scanned, whether or not the id is present in memory.
            case TYPE_CUSTOM:
                iterator = mCustomDataList.iterator();
                // 更新本地缓存
                new RealmHelper().deleteDishesOptimizeDataById(dishesId);
                break;
        }
        if (iterator != null) {
            // Removal goes through the iterator because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            while (iterator.hasNext()) {
                DishesOptimizeImageBean imageInfo = iterator.next();
                if(imageInfo.getId() == dishesId){
                    iterator.remove();
                }
            }
        }
    }

    public List<DishesOptimizeImageBean> getNotTagDataList() {
        return mNotTagDataList;
    }

    /**
     * The caller's list is kept by reference and sorted in place, so the caller also sees the new
     * order.
     */
    public void setNotTagDataList(List<DishesOptimizeImageBean> notTagDataList) {
        mNotTagDataList = notTagDataList;
        sortDataByUserId(mNotTagDataList);
    }

    public List<DishesOptimizeImageBean> getDayDataList() {
        return mDayDataList;
    }

    /**
     * Same ordering as the not-tagged setter: own uploads first, then by each uploader's image
     * count.
     */
    public void setDayDataList(List<DishesOptimizeImageBean> dayDataList) {
        mDayDataList = dayDataList;
        sortDataByUserId(mDayDataList);
    }

    public List<DishesOptimizeImageBean> getWeekDataList() {
        return mWeekDataList;
    }

    /**
     * Week data is grouped by dish name rather than by uploader.
     */
    public void setWeekDataList(List<DishesOptimizeImageBean> weekDataList) {
        mWeekDataList = weekDataList;
        sortDataByDishesName(mWeekDataList);
    }

    /**
     * 按菜名排序数据集合
     * @param imageInfoList
     */
    public void sortDataByDishesName(List<DishesOptimizeImageBean> imageInfoList) {
        /**
         * 自定义排序：先按菜名排序，菜名相同则按该菜名的数量倒排，
         * 如果菜名一样，则标签排行（打了标签的，标签为优>良>中>待改进），
         * 如果菜名一样，则打了标签的，新添加的图片，排在前面
         * 如果菜名一样，则有未打标签的，则未打标签的，新添加的图片，排在前面
         */
        Collections.sort(imageInfoList, new Comparator<DishesOptimizeImageBean>() {
            @Override
            public int compare(DishesOptimizeImageBean data1, DishesOptimizeImageBean data2) {
                // Different names sort in ascending String order, so "A" comes before "B". Equal
                // names are ordered by tag state: unsigned images first, two unsigned images by
                // newer localTime, and two signed images by higher tag, then by newer localTime.
                if (data1.getOrtPhotoName().compareTo(data2.getOrtPhotoName()) == 0) {
                    int diff = getCountByDishesName(data1.getOrtPhotoName(), imageInfoList)
                            - getCountByDishesName(data2.getOrtPhotoName(), imageInfoList);
                    if (diff == 0) {
                        // 有一个没打标签，直接按添加时间倒排序
                        if (!isSign(data1) && isSign(data2)) return -1; //1大于2
                        if (isSign(data1) && !isSign(data2)) return 1; //1小于2
                        if (!isSign(data1) && !isSign(data2)) {
                            // Negating compareTo reverses it, so the later localTime sorts first.
                            return -data1.getLocalTime().compareTo(data2.getLocalTime());
                        }
                        // 直接按评分比较
                        if (data1.getTag() - data2.getTag() == 0) {
                            return -data1.getLocalTime().compareTo(data2.getLocalTime());
                        } else {
                            // The negated difference puts the larger tag first: tags 3 and 1 give
                            // -2, so the tag-3 image leads.
                            return -(data1.getTag() - data2.getTag());
                        }
                    } else {
                        return -(getCountByDishesName(data1.getOrtPhotoName(), imageInfoList) -
                                getCountByDishesName(data2.getOrtPhotoName(), imageInfoList));
                    }
                } else {
                    return data1.getOrtPhotoName().compareTo(data2.getOrtPhotoName());
                }
            }
        });
    }

    /**
     * 按用户来排序（将自己上传的排在最前面）
     * @param imageInfoList
     */
    public void sortDataByUserId(List<DishesOptimizeImageBean> imageInfoList){
        // The own user id is read once per sort rather than once per comparison, and each userId
        // is turned into a string before it is compared with it.
        String myLocalUserId = SharedPref.getInstance(App.getAppContext()).getString("KEY_FIRST_USER_ID","");
        Collections.sort(imageInfoList,new Comparator<DishesOptimizeImageBean>(){
            @Override
            public int compare(DishesOptimizeImageBean data1, DishesOptimizeImageBean data2) {
                /**
                 * 自定义排序：先按用户排行（自己上传的数据最前），
                 * 其次按用户上传数量倒排，数量相同则按标签排行（打了标签的，标签为优>良>中>待改进），
                 * 如果数量相同，则打了标签的，新添加的图片，排在前面
                 * 如果数量相同，则有未打标签的，则未打标签的，新添加的图片，排在前面
                 */
                if(String.valueOf(data1.getUserId()).equals(myLocalUserId) && !String.valueOf(data2.getUserId()).equals(myLocalUserId)){
                    // When exactly one image of the pair is an own upload, that image goes first.
                    return -1; //1大于2
                }else if(!String.valueOf(data1.getUserId()).equals(myLocalUserId) && String.valueOf(data2.getUserId()).equals(myLocalUserId)){
                    return 1; //2大于1
                }else{
                    // When neither or both images are own uploads, the uploader with more images
                    // in the list goes first. For example, user 7 with 3 images against user 9
                    // with 1 gives diff 2, returned as -2, so user 7's image leads. Each call
                    // rescans the whole list for both counts.
                    int diff = getCountByUser(data1.getUserId(),imageInfoList) - getCountByUser(data2.getUserId(),imageInfoList);
                    // Equal counts, including two images by the same user, fall through to the
                    // same tag and time rules as the name sort.
                    if (diff == 0) {
                        // 有一个没打标签，直接按添加时间倒排序
                        if(!isSign(data1) && isSign(data2)) return -1; //1大于2
                        if(isSign(data1) && !isSign(data2)) return 1; //1小于2
                        if(!isSign(data1) && !isSign(data2)) {
                            return -data1.getLocalTime().compareTo(data2.getLocalTime());
                        }
                        // 直接按评分比较
                        if(data1.getTag() - data2.getTag() == 0){
                            return -data1.getLocalTime().compareTo(data2.getLocalTime());
                        }else{
                            return - (data1.getTag() - data2.getTag());
                        }
                    } else {
                        return -(getCountByUser(data1.getUserId(),imageInfoList) -
                                getCountByUser(data2.getUserId(),imageInfoList));
                    }
                }
            }
        });
    }

    /**
     * Counts images with this userId across the whole list. It is called from inside the
     * comparator, so it runs on every comparison.
     */
    private int getCountByUser(int userId, List<DishesOptimizeImageBean> imageInfoList) {
        int count = 0;
        for (DishesOptimizeImageBean data : imageInfoList) {
            if (data.getUserId() == userId) count++;
        }
        return count;
    }

    /**
     * The match uses equals on each entry's name, so an entry whose name is null throws inside the
     * sort.
     */
    private int getCountByDishesName(String dishesName, List<DishesOptimizeImageBean> imageInfoList) {
        int count = 0;
        for (DishesOptimizeImageBean data : imageInfoList) {
            if (data.getOrtPhotoName().equals(dishesName)) count++;
        }
        return count;
    }

    /**
     * 对数据集合按添加时间倒排序
     * @param imageInfoList
     */
    public void sortDataByTime(List<DishesOptimizeImageBean> imageInfoList) {
        // Newest localTime first. Any exception from the comparison, such as a null time, makes
        // the pair count as equal instead of stopping the sort.
        Collections.sort(imageInfoList, new Comparator<DishesOptimizeImageBean>() {
            @Override
            public int compare(DishesOptimizeImageBean data1, DishesOptimizeImageBean data2) {
                try {
                    return -data1.getLocalTime().compareTo(data2.getLocalTime());
                } catch (Exception e) {
                    return 0;
                }
            }
        });
    }

    /**
     * 对数据集合按标签排序
     * @param imageInfoList
     */
    public void sortDataByTag(List<DishesOptimizeImageBean> imageInfoList) {
        // Unsigned images come first, newest first among them; signed images follow by higher tag,
        // then newest first. An exception makes the pair equal, as in sortDataByTime.
        Collections.sort(imageInfoList,new Comparator<DishesOptimizeImageBean>(){
            @Override
            public int compare(DishesOptimizeImageBean data1, DishesOptimizeImageBean data2) {
                try {
                    /**
                     * 自定义排序：先按标签排行（打了标签的，标签为优>良>中>待改进），
                     * 如果tag标签相同，则打了标签的，新添加的图片，排在前面
                     * 如果tag也相同，则有未打标签的，则未打标签的，新添加的图片，排在前面
                     */
                    if(!isSign(data1) && isSign(data2)) return -1; //1大于2
                    if(isSign(data1) && !isSign(data2)) return 1; //1小于2
                    if(!isSign(data1) && !isSign(data2)) {
                        return -data1.getLocalTime().compareTo(data2.getLocalTime());
                    }
                    // 标签值大的排在前面
                    if(data1.getTag() - data2.getTag() == 0){
                        return -data1.getLocalTime().compareTo(data2.getLocalTime());
                    }else{
                        return - (data1.getTag() - data2.getTag());
                    }
                } catch (Exception e) {
                    return 0;
                }
            }
        });
    }

    /**
     * An image counts as signed only when it has a non-empty name and a tag above 0; for example,
     * tag 2 with an empty name is unsigned.
     */
    public boolean isSign(DishesOptimizeImageBean imageInfo){
        return !(imageInfo.getOrtPhotoName().isEmpty()) && imageInfo.getTag() > 0;
    }

    /**
     * 获取未打标签的个数
     * @param imageInfoList
     * @return
     */
    public int getNotTagCount(List<DishesOptimizeImageBean> imageInfoList){
        // Counts the entries that fail isSign, so an image with a tag but no name is included
        // here.
        int count = 0;
        for (DishesOptimizeImageBean data : imageInfoList) {
            if (!isSign(data)) count++;
        }
        return count;
    }

    /**
     * 根据 tag 标签获取对应个数
     * @param imageInfoList
     * @param tag
     * @return
     */
    public int getCountByTag(List<DishesOptimizeImageBean> imageInfoList, int tag){
        // Matches on the raw tag value alone, without the name check in isSign, so the same image
        // can be counted both here and in getNotTagCount.
        int count = 0;
        for (DishesOptimizeImageBean data : imageInfoList) {
            if (data.getTag() == tag) count++;
        }
        return count;
    }

    public List<DishesOptimizeImageBean> getCustomDataList() {
        return mCustomDataList;
    }

    /**
     * Unlike the other setters, this one stores the custom list unsorted.
     */
    public void setCustomDataList(List<DishesOptimizeImageBean> customDataList) {
        mCustomDataList = customDataList;
    }
}
