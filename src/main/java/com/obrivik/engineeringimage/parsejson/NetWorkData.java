/*
 * Downloads a tree of engineering data with OkHttpUtils POST requests and caches it in a greenDAO
 * database, reporting outcomes through the LoadDataFinsh listener as a Constants string.
 * startRequest posts the stored query fields, and a fresh MyStringCallback routes each response by
 * the level field and the response's data.typecode. Section lists, site-type lists, site lists and
 * the level "2" part tree each go to their own parser. A site-type response fans out one level "0"
 * request per type, and once the last site reply has been stored, downloadDictionary rebuilds the
 * dictionary table and sends the final result. Request state (level, itemid, rootid, sectionId,
 * siteTypeLength) is shared by all pending requests, and the listener must be set before any
 * request is made.
 */
package com.obrivik.engineeringimage.parsejson;

import android.content.Context;
import android.util.Log;

import com.obrivik.engineeringimage.common.Constants;
import com.obrivik.engineeringimage.daohelp.GreenDaoHelper;
import com.obrivik.engineeringimage.datamodel.DaoSession;
import com.obrivik.engineeringimage.datamodel.Dictionary;
import com.obrivik.engineeringimage.datamodel.GouJian;
import com.obrivik.engineeringimage.datamodel.GouJianDao;
import com.obrivik.engineeringimage.datamodel.GouJianEntity;
import com.obrivik.engineeringimage.datamodel.GouJianEntityDao;
import com.obrivik.engineeringimage.datamodel.Part;
import com.obrivik.engineeringimage.datamodel.PartDao;
import com.obrivik.engineeringimage.datamodel.PartEntity;
import com.obrivik.engineeringimage.datamodel.PartEntityDao;
import com.obrivik.engineeringimage.datamodel.Section;
import com.obrivik.engineeringimage.datamodel.SectionDao;
import com.obrivik.engineeringimage.datamodel.Site;
import com.obrivik.engineeringimage.datamodel.SiteDao;
import com.obrivik.engineeringimage.datamodel.SiteType;
import com.obrivik.engineeringimage.datamodel.SiteTypeDao;
import com.obrivik.engineeringimage.utils.SharedPreferencesUtils;
import com.obrivik.engineeringimage.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkData {

    /**
     * Read once from shared preferences in the constructor and sent as the token parameter of
     * every request, including the dictionary download.
     */
    private String token;
    private String page;
    private String key;
    /**
     * Target of every startRequest post; downloadDictionary uses Constants.DICTIONARY_URL instead.
     */
    private String requestUrl;
    /**
     * typecode, key, jsonparms and page are fixed at construction and sent unchanged with every
     * startRequest, including the requests that parseTypes and parseSection fan out.
     */
    private String typecode;
    private String jsonparms;
    private Context context;
    /**
     * level, rootid and itemid hold the arguments of the most recent startRequest. onResponse and
     * parseBBS read level and itemid when a reply arrives, so they see whatever the latest call
     * stored.
     */
    private String level;
    private String rootid;
    private String itemid;
    /**
     * Stamped on every Site and SiteType row. It is taken from the first startRequest's itemid,
     * and a single-entry section response replaces it.
     */
    private String sectionId;

    /**
     * True until the first startRequest copies its itemid into sectionId.
     */
    private boolean flag = true;
    private DaoSession session;

    /**
     * Login account from shared preferences; it scopes which Section rows parseSection deletes and
     * owns.
     */
    private String account;
    // number of site-type requests still pending; the dictionary is downloaded after the last one
    private int siteTypeLength;

    /**
     * The session, token and account are fetched here once, so later changes to the stored token
     * or login are not seen by this instance.
     */
    public NetWorkData(Context context, String requestUrl, String typecode, String key, String jsonparms, String page) {
        this.context = context;
        this.page = page;
        this.requestUrl = requestUrl;
        this.typecode = typecode;
        this.key = key;
        this.jsonparms = jsonparms;

        session = GreenDaoHelper.getDaoSession(context);
        token = (String) SharedPreferencesUtils.get(context, "SAVE_TOKEN", "");
        account = (String) SharedPreferencesUtils.get(context, "SAVE_LOGIN", "");
    }

    /**
     * Posts only the token. On Result 0 it replaces the dictionary table with one row per child
     * entry, copying the parent's name and code onto each row. For example, two parents with 3 and
     * 2 children produce 5 rows. It then reports RESULT_OK.
     */
    public void downloadDictionary(){
        OkHttpUtils
                .post()
                .url(Constants.DICTIONARY_URL)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLoadDataFinsh.refresh(Constants.NET_ERROR);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int rs = jsonObject.getInt("Result");
                            if (rs == 0) {
                                // The table is cleared before parsing starts, so a JSONException
                                // partway through leaves only the rows inserted up to that point
                                // and reports NET_ERROR.
                                session.getDictionaryDao().deleteAll();

                                JSONArray jsonArray = jsonObject.getJSONArray("datas");

                                int outjsons = jsonArray.length();
                                for (int i = 0; i < outjsons; i++) {
                                    String parentName = jsonArray.getJSONObject(i).getString("name");
                                    String parentCode = jsonArray.getJSONObject(i).getString("code");
                                    JSONArray children = jsonArray.getJSONObject(i).getJSONArray("children");

                                    int innerjsons = children.length();

                                    for (int j = 0; j < innerjsons; j++) {
                                        String name = children.getJSONObject(j).getString("name");
                                        String code = children.getJSONObject(j).getString("code");
                                        Dictionary dictionary = new Dictionary(null, code, name , parentName, parentCode);
                                        session.getDictionaryDao().insert(dictionary);
                                    }
                                }
                                mLoadDataFinsh.refresh(Constants.RESULT_OK);


                            }else {
                                // A nonzero Result shows a toast and is reported the same way as a
                                // network failure.
                                ToastUtils.showToast(context, "字典数据下载失败");
                                mLoadDataFinsh.refresh(Constants.NET_ERROR);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            mLoadDataFinsh.refresh(Constants.NET_ERROR);
                        }

                    }
                });

    }

    /**
     * Saves the arguments into the shared fields and then posts all query fields. Each call gets
     * its own MyStringCallback, which keeps this call's rootid.
     */
    public void startRequest(String level, String itemid, String rootid){
        this.level = level;
        this.rootid = rootid;
        this.itemid = itemid;

        // Only the first call sets sectionId this way. Later fan-out calls pass site-type or
        // section ids, which must not become the section id.
        if (flag){
            sectionId = itemid;
            flag = false;
        }
        OkHttpUtils
                .post()
                .url(requestUrl)
                .addParams("token", token)
                .addParams("itemid", itemid)
                .addParams("rootid", rootid)
                .addParams("level", level)
                .addParams("typecode", typecode)
                .addParams("key", key)
                .addParams("jsonparms", jsonparms)
                .addParams("page", page)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Handles one startRequest reply, parses the JSON and writes it to the database. On every
     * failure path it reports NET_ERROR.
     */
    private class MyStringCallback extends StringCallback{
        // 本次请求的根 id；并发的工点请求各自保留，不被下一次 startRequest 覆盖
        private final String rootid = NetWorkData.this.rootid;

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Transport failures report NET_ERROR. For a fanned-out site request this happens
            // without decrementing siteTypeLength.
            mLoadDataFinsh.refresh(Constants.NET_ERROR);
            Log.d("tag", "error");
        }

        /**
         * Routing: level "4" goes to parseSection. Level "2" goes to parseBBS. Any other level
         * needs a data object, and its typecode "0501" selects parseTypes; any other typecode
         * selects parseSite, which uses data.itemname as the site type.
         */
        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                int rs = jsonObject.getInt("Result");

                // datas is read before Result is checked, so a reply without datas throws and is
                // reported as NET_ERROR even when Result is nonzero.
                JSONArray jsonArray = jsonObject.getJSONArray("datas");

                if (rs == 0) {
                    if (level.equals("4")) {

                        parseSection(jsonArray);

                    }else {

                        if (!level.equals("2") || jsonArray == null){

                            // org.json's getJSONObject throws when the key is absent, so a reply
                            // without data goes to the catch below and reports NET_ERROR.
                            JSONObject data = jsonObject.getJSONObject("data");

                            if (data != null) {
                                if (data.getString("typecode").equals("0501")) {

                                    parseTypes(jsonArray);

                                } else {
                                    parseSite(jsonArray, data.getString("itemname"));
                                }
                            }

                        }else {

                            parseBBS(jsonArray);

                        }

                    }

                }else {
                    ToastUtils.showToast(context, "标段数据请求失败");
                    mLoadDataFinsh.refresh(Constants.NET_ERROR);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mLoadDataFinsh.refresh(Constants.NET_ERROR);
            }

        }

        /**
         * Stores a four-tier tree: Part (type "6"), PartEntity ("7"), GouJian ("8") and
         * GouJianEntity ("9"). Each row carries its ancestors' ids and the current itemid field as
         * siteId. At every tier, summary code "01" sets the photo count and "02" sets the video
         * count, both kept as strings.
         */
        private void parseBBS(JSONArray jsonArray) {
            try{
                int length = jsonArray.length();


                if (length == 0){
                    // An empty list reports DATA_NULL and stores nothing.
                    mLoadDataFinsh.refresh(Constants.DATA_NULL);
                }else {



                    for (int i = 0; i < length; i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        Part part = new Part();
                        String itemid = object.getString("itemid");

                        part.setPartId(itemid);
                        part.setPartName(object.getString("itemname"));
                        part.setPartCode("");
                        part.setPartType("6");
                        part.setSiteId(NetWorkData.this.itemid);

                        JSONArray zhArray1 = object.getJSONArray("summary");
                        // If several summary entries share a code, the last one wins, because each
                        // match overwrites the previous value.
                        for (int m = 0; m < zhArray1.length(); m++) {
                            JSONObject jsonObject = zhArray1.optJSONObject(m);
                            String code1 = jsonObject.getString("code");
                            if (code1.equals("01")) {
                                String photo1 = jsonObject.getString("total");
                                part.setPhotoNum(photo1);
                            } else if (code1.equals("02")) {
                                String video1 = jsonObject.getString("total");
                                part.setVideoNum(video1);
                            }
                        }
                        // Delete-then-insert makes each tier an upsert by its server itemid.
                        // greenDAO's unique() throws if more than one row already matches.
                        Part unique = session.getPartDao().queryBuilder().where(PartDao.Properties.PartId.eq(itemid)).build().unique();

                        if (unique != null){
                            session.getPartDao().delete(unique);
                        }
                        session.getPartDao().insert(part);

                        // children is required at every tier. A missing array throws
                        // JSONException, which reports NET_ERROR, but rows already inserted stay
                        // in the database.
                        JSONArray categoryList = object.getJSONArray("children");

                        int len = categoryList.length();

                        if (len == 0){
                            if (i == length){
                                mLoadDataFinsh.refresh(Constants.DATA_NULL);
                                return;
                            }
                        }else {

                            for (int j = 0; j < len; j++) {


                                PartEntity partEntity = new PartEntity();
                                JSONObject j1 = categoryList.getJSONObject(j);

                                String id = j1.getString("itemid");
                                partEntity.setPartEntityId(id);
                                partEntity.setPartEntityName(j1.getString("itemname"));
                                partEntity.setPartEntityCode("");
                                partEntity.setPartEntityType("7");
                                partEntity.setSiteId(NetWorkData.this.itemid);
                                partEntity.setPartId(itemid);

                                JSONArray zhArray = j1.getJSONArray("summary");
                                for (int k = 0; k < zhArray.length(); k++) {
                                    JSONObject jsonObject = zhArray.optJSONObject(k);
                                    String code = jsonObject.getString("code");
                                    if (code.equals("01")) {
                                        String photo = jsonObject.getString("total");
                                        partEntity.setPhotoNum(photo);
                                    } else if (code.equals("02")) {
                                        String video = jsonObject.getString("total");
                                        partEntity.setVideoNum(video);
                                    }
                                }

                                PartEntity unique1 = session.getPartEntityDao().queryBuilder().where(PartEntityDao.Properties.PartEntityId.eq(id)).build().unique();
                                if (unique1 != null){
                                    session.getPartEntityDao().delete(unique1);
                                }
                                session.getPartEntityDao().insert(partEntity);


                                JSONArray outsideArrays = j1.getJSONArray("children");

                                int outsideLength = outsideArrays.length();

                                if (outsideLength == 0){
                                    // A PartEntity without GouJian children is already stored, so
                                    // the loop moves on to the next one.
                                    continue;
                                }


                                for (int k = 0; k < outsideLength; k++) {

                                    GouJian goujian = new GouJian();
                                    JSONObject k1 = outsideArrays.getJSONObject(k);

                                    String outsideId = k1.getString("itemid");

                                    goujian.setGouJianId(outsideId);
                                    goujian.setGouJianName(k1.getString("itemname"));
                                    goujian.setGouJianCode("");
                                    goujian.setGouJianType("8");
                                    goujian.setPartId(itemid);
                                    goujian.setPartEntityId(id);
                                    goujian.setSiteId(NetWorkData.this.itemid);

                                    JSONArray zhArrayOutside = k1.getJSONArray("summary");
                                    for (int x = 0; x < zhArrayOutside.length(); x++) {
                                        JSONObject jsonObject = zhArrayOutside.optJSONObject(x);
                                        String codeOutSide = jsonObject.getString("code");
                                        if (codeOutSide.equals("01")) {
                                            String photoOutSide = jsonObject.getString("total");
                                            goujian.setPhotoNum(photoOutSide);
                                        } else if (codeOutSide.equals("02")) {
                                            String videoOutSide = jsonObject.getString("total");
                                            goujian.setVideoNum(videoOutSide);
                                        }
                                    }

                                    GouJian unique4 = session.getGouJianDao().queryBuilder().where(GouJianDao.Properties.GouJianId.eq(outsideId)).build().unique();

                                    if (unique4 != null){
                                        session.getGouJianDao().delete(unique4);
                                    }
                                    session.getGouJianDao().insert(goujian);

                                    JSONArray firstChildrens = k1.getJSONArray("children");

                                    int childrenFLength = firstChildrens.length();

                                    if (childrenFLength == 0){
                                        // Same pattern one tier down: a GouJian without children
                                        // is kept and the next one is processed.
                                        continue;
                                    }

                                    for (int l = 0; l < childrenFLength; l++) {

                                        GouJianEntity goujianEntity = new GouJianEntity();
                                        JSONObject l1 = firstChildrens.getJSONObject(l);

                                        String entityId = l1.getString("itemid");

                                        goujianEntity.setGoujianEntityId(entityId);
                                        goujianEntity.setGoujianEntityName(l1.getString("itemname"));
                                        goujianEntity.setGoujianEntityCode("");
                                        goujianEntity.setGoujianEntityType("9");
                                        goujianEntity.setPartId(itemid);
                                        goujianEntity.setPartEntityId(id);
                                        goujianEntity.setGoujianId(outsideId);
                                        goujianEntity.setSiteId(NetWorkData.this.itemid);
                                        // haveitem is stored as the entity's flag string, exactly
                                        // as the server sends it.
                                        goujianEntity.setFlag(l1.getString("haveitem"));

                                        JSONArray zhArrayF = l1.getJSONArray("summary");
                                        for (int m = 0; m < zhArrayF.length(); m++) {
                                            JSONObject jsonObject = zhArrayF.optJSONObject(m);
                                            String code1 = jsonObject.getString("code");
                                            if (code1.equals("01")) {
                                                String photo1 = jsonObject.getString("total");
                                                goujianEntity.setPhotoNum(photo1);
                                            } else if (code1.equals("02")) {
                                                String video1 = jsonObject.getString("total");
                                                goujianEntity.setVideoNum(video1);
                                            }
                                        }
                                        GouJianEntity unique2 = session.getGouJianEntityDao().queryBuilder().where(GouJianEntityDao.Properties.GoujianEntityId.eq(entityId)).build().unique();
                                        if (unique2 != null){
                                            session.getGouJianEntityDao().delete(unique2);
                                        }

                                        session.getGouJianEntityDao().insert(goujianEntity);

                                    }
                                }

                            }



                        }

                    }
                    // Sent once after every Part in the list has been written, not once per tier.
                    mLoadDataFinsh.refresh(Constants.RESULT_OK);

                }

            }catch (JSONException e){
                e.printStackTrace();
                mLoadDataFinsh.refresh(Constants.NET_ERROR);
            }
        }

        /**
         * Stores one Site per entry. Summary totals are added up by code, so
         * [{01,3},{01,2},{02,1}] gives "5/1" (photos/videos). The site type comes from the reply's
         * data.itemname, and rootid comes from the value this callback kept at request time.
         */
        private void parseSite(JSONArray jsonArray, String siteType) {
            try {
                int outjsons = jsonArray.length();

                for (int i = 0; i < outjsons; i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String itemid = jsonObject1.getString("itemid");
                    String itemname = jsonObject1.getString("itemname");

                    int photoNum = 0;
                    int videoNum = 0;

                    JSONArray summary = jsonObject1.getJSONArray("summary");

                    for (int j = 0; j < summary.length(); j++) {
                        JSONObject jsonObject = summary.getJSONObject(j);

                        String code = jsonObject.getString("code");
                        if (code.equals("02")) {
                            String total = jsonObject.getString("total");
                            // Integer.parseInt throws NumberFormatException on a non-numeric
                            // total, and the JSONException catch below does not handle that.
                            int i1 = Integer.parseInt(total);
                            videoNum += i1;
                        } else if (code.equals("01")) {
                            String total = jsonObject.getString("total");
                            int i1 = Integer.parseInt(total);
                            photoNum += i1;

                        }

                    }
                    // The arguments after itemname are stored as the literal strings shown, apart
                    // from siteType, the shared sectionId and the photo/video pair.
                    Site site = new Site(itemid, rootid, itemname, "siteCode", siteType, "status", sectionId, "projectId", "0", photoNum + "/" + videoNum);

                    // Deleting any existing row with the same SiteId before inserting keeps one
                    // Site per server id.
                    Site unique = session.getSiteDao().queryBuilder().where(SiteDao.Properties.SiteId.eq(itemid)).build().unique();

                    if (unique != null){
                        session.getSiteDao().delete(unique);
                    }

                    session.getSiteDao().insert(site);

                }

                // Each site reply counts down the total set in parseTypes. With 3 types, the third
                // stored reply reaches 0 and starts the dictionary download, whose callback sends
                // the final refresh.
                if (--siteTypeLength == 0){
                    downloadDictionary();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                mLoadDataFinsh.refresh(Constants.NET_ERROR);
            }

        }

        /**
         * Stores one SiteType per entry, keyed by sectionId and itemid. It then requests the sites
         * of each type at level "0", so one list of N types triggers N parseSite replies.
         */
        private void parseTypes(JSONArray jsonArray) {
            try{
                int length = jsonArray.length();

                if (length == 0){
                    mLoadDataFinsh.refresh(Constants.DATA_NULL);
                }else {
                    // The counter is set before any fan-out request is sent, so it already holds
                    // the full count when the first site reply decrements it.
                    siteTypeLength = length;
                    for (int i = 0; i < length; i++) {
                        JSONObject dataJsonObject = jsonArray.getJSONObject(i);

                        String itemid2 = dataJsonObject.getString("itemid");
                        String rootid2 = dataJsonObject.getString("rootid");
                        String itemname = dataJsonObject.getString("itemname");
                        JSONArray jsonArray1 = dataJsonObject.getJSONArray("summary");

                        int videoNum = 0;
                        int photoNum = 0;

                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject summary = jsonArray1.getJSONObject(j);

                            String code = summary.getString("code");
                            if (code.equals("02")) {
                                String total = summary.getString("total");
                                // Unlike parseSite, a repeated code overwrites the count instead
                                // of adding to it. For example, [{02,4},{01,7},{01,2}] gives
                                // "2/4".
                                videoNum = Integer.parseInt(total);
                            } else if (code.equals("01")) {
                                String total = summary.getString("total");
                                photoNum = Integer.parseInt(total);
                            }

                        }

                        SiteType siteType = new SiteType(null, itemid2, rootid2, sectionId, itemname, photoNum + "/" + videoNum);

                        // The match uses both section id and item id, so the same type under
                        // another section keeps its own row.
                        SiteType unique = session.getSiteTypeDao().queryBuilder().where(SiteTypeDao.Properties.SectionId.eq(sectionId)
                                , SiteTypeDao.Properties.ItemId.eq(itemid2)).build().unique();
                        if (unique != null) {
                            session.getSiteTypeDao().delete(unique);
                        }

                        session.getSiteTypeDao().insert(siteType);

                        // Each call overwrites the shared level, itemid and rootid fields before
                        // the next entry is processed, while each request's callback keeps its own
                        // rootid.
                        startRequest("0", itemid2, rootid2);
                    }

                }

            }catch (JSONException e){
                e.printStackTrace();
                mLoadDataFinsh.refresh(Constants.NET_ERROR);
            }
        }

        /**
         * Replaces every Section row owned by the current account with the returned list. With
         * exactly one section, that section becomes sectionId and its content is requested at
         * level "0". With several, they are only stored and RESULT_OK is reported.
         */
        private void parseSection(JSONArray jsonArray) {
            try{

                int length = jsonArray.length();

                if (length == 0){
                    mLoadDataFinsh.refresh(Constants.DATA_NULL);
                }else {

                    // Deletion happens only when the list is non-empty, so an empty reply keeps
                    // the account's previous sections.
                    List<Section> sections = session.getSectionDao().queryBuilder().where(SectionDao.Properties.UserName.eq(account)).list();
                    int size = sections.size();
                    if (size > 0){
                        for (int i = 0; i < size; i++) {
                            session.getSectionDao().delete(sections.get(i));

                        }
                    }

                    if (length == 1){
                        JSONObject sectionObject1 = jsonArray.getJSONObject(0);
                        String sectionId1 = sectionObject1.getString("itemid");
                        String sectionName1 = sectionObject1.getString("itemname");
                        String sectionRootId1 = sectionObject1.getString("rootid");

                        // Overrides the sectionId that the first startRequest stored, so Sites and
                        // SiteTypes from the follow-up request attach to this section.
                        sectionId = sectionId1;

                        Section section1 = new Section(null, sectionId1, sectionRootId1, sectionName1, "sectionCode", "sectionType", "projectId"
                                , "projectCode", "ProjectName", account);
                        session.getSectionDao().insert(section1);
                        startRequest("0", sectionId1, sectionRootId1);
                    }else {

                        for (int i = 0; i < length; i++) {

                            JSONObject sectionObject = jsonArray.getJSONObject(i);
                            String sectionId = sectionObject.getString("itemid");
                            String sectionName = sectionObject.getString("itemname");
                            String sectionRootId = sectionObject.getString("rootid");

                            Section section = new Section(null, sectionId, sectionRootId, sectionName, "sectionCode", "sectionType", "projectId"
                                    , "projectCode", "ProjectName", account);
                            session.getSectionDao().insert(section);
                        }

                        // No follow-up request is made here; loading a particular section is left
                        // to a later startRequest.
                        mLoadDataFinsh.refresh(Constants.RESULT_OK);
                    }


                }


            }catch (JSONException e){
                e.printStackTrace();
                mLoadDataFinsh.refresh(Constants.NET_ERROR);
            }
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            // Only logs the progress fraction; nothing else uses it.
            Log.d("tag", "" + progress);

        }
    }

    /**
     * Receives Constants.NET_ERROR, DATA_NULL or RESULT_OK from every reporting point in this
     * class.
     */
    public interface LoadDataFinsh{
        void refresh(String data);
    }

    /**
     * Null until setonLoadDataFinsh is called. Every callback dereferences it without checking, so
     * it must be set before the first request completes.
     */
    LoadDataFinsh mLoadDataFinsh = null;
    public void setonLoadDataFinsh(LoadDataFinsh loadDataFinsh){
        this.mLoadDataFinsh = loadDataFinsh;

    }
}
