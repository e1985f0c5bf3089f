/*
 * Declares the app's HTTP endpoints for Retrofit, which turns each annotated method into a request
 * and parses the reply into the named bean with the Gson converter from RetrofitTool. A method
 * returning Call does nothing until execute or enqueue is called, and each Call can run once. The
 * two methods returning Observable rely on the RxJava2 adapter that RetrofitTool registers; that
 * adapter is created synchronous, so the request runs on whichever thread subscribes. Methods
 * taking a RequestBody send its bytes as given, so the caller must encode the JSON. Several paths
 * serve more than one method with different beans.
 */
package com.jalvirel.mtsy.retrofit.interfaces;

import com.jalvirel.mtsy.retrofit.bean.BeanAD;
import com.jalvirel.mtsy.retrofit.bean.BeanAccountContent;
import com.jalvirel.mtsy.retrofit.bean.BeanActivityNeiCanDocument;
import com.jalvirel.mtsy.retrofit.bean.BeanActivityRegisterCode;
import com.jalvirel.mtsy.retrofit.bean.BeanAppSetting;
import com.jalvirel.mtsy.retrofit.bean.BeanApplyAccount;
import com.jalvirel.mtsy.retrofit.bean.BeanAskAQuestionCallBack;
import com.jalvirel.mtsy.retrofit.bean.BeanAtPresentData;
import com.jalvirel.mtsy.retrofit.bean.BeanBannerContent;
import com.jalvirel.mtsy.retrofit.bean.BeanBannerPic;
import com.jalvirel.mtsy.retrofit.bean.BeanBannerTitle;
import com.jalvirel.mtsy.retrofit.bean.BeanBigStar;
import com.jalvirel.mtsy.retrofit.bean.BeanFragmentNewsPageListViewFive;
import com.jalvirel.mtsy.retrofit.bean.BeanFragmentNewsPageListViewFour;
import com.jalvirel.mtsy.retrofit.bean.BeanFragmentNewsPageListViewOne;
import com.jalvirel.mtsy.retrofit.bean.BeanFragmentNewsPageListViewSix;
import com.jalvirel.mtsy.retrofit.bean.BeanFragmentNewsPageListViewThree;
import com.jalvirel.mtsy.retrofit.bean.BeanFragmentNewsPageListViewTwo;
import com.jalvirel.mtsy.retrofit.bean.BeanHomePageFourIron;
import com.jalvirel.mtsy.retrofit.bean.BeanHomePageParities;
import com.jalvirel.mtsy.retrofit.bean.BeanHomePageProfitList;
import com.jalvirel.mtsy.retrofit.bean.BeanKLine;
import com.jalvirel.mtsy.retrofit.bean.BeanLevelUp;
import com.jalvirel.mtsy.retrofit.bean.BeanLevelUpClick;
import com.jalvirel.mtsy.retrofit.bean.BeanListViewOneDetail;
import com.jalvirel.mtsy.retrofit.bean.BeanLoginAccount;
import com.jalvirel.mtsy.retrofit.bean.BeanLookBack;
import com.jalvirel.mtsy.retrofit.bean.BeanMineViewFlipperDatas;
import com.jalvirel.mtsy.retrofit.bean.BeanNewAccountContent;
import com.jalvirel.mtsy.retrofit.bean.BeanNewsLeft;
import com.jalvirel.mtsy.retrofit.bean.BeanNewsMiddle;
import com.jalvirel.mtsy.retrofit.bean.BeanOptionalNew;
import com.jalvirel.mtsy.retrofit.bean.BeanPostJoinZhanDui;
import com.jalvirel.mtsy.retrofit.bean.BeanProductPrice;
import com.jalvirel.mtsy.retrofit.bean.BeanRegitAccount;
import com.jalvirel.mtsy.retrofit.bean.BeanSplash;
import com.jalvirel.mtsy.retrofit.bean.BeanTeacherData;
import com.jalvirel.mtsy.retrofit.bean.BeanTeacherList;
import com.jalvirel.mtsy.retrofit.bean.BeanTeamTeacher;
import com.jalvirel.mtsy.retrofit.bean.BeanTheNewsLeft;
import com.jalvirel.mtsy.retrofit.bean.FragmentNewsTheRightBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface InterfacesRetrofit {

    // 通告列表接口
    @GET("/api/Data/GetNoticeList?")
    Call<BeanMineViewFlipperDatas> getMineViewFlipperDatas(@Query("appid") String appid);

    /**
     * getPresentData also requests GetHold, with a trailing "?". When appid is given, both methods
     * send the same request and differ only in the bean the reply is parsed into, so a change to
     * that reply affects both.
     */
    @GET("/api/Data/GetHold")
    Call<BeanFragmentNewsPageListViewSix> getNewsPageListViewSixCall(@Query("appid") String appid);

    /**
     * GetReferenceList returns the list, while a single document comes from GetReference through
     * getActivityNeiCanDocumentCall.
     */
    @GET("/api/Data/GetReferenceList")
    Call<BeanFragmentNewsPageListViewThree> getNewsPageListViewThreeCall(@Query("appid") String appid);


    /**
     * Takes only appid. A null appid drops the query, and the request goes to the bare path.
     */
    @GET("/api/Data/GetSuperData")
    Call<BeanFragmentNewsPageListViewFour> getNewsPageListViewFourCall(@Query("appid") String appid);

    /**
     * getLookBackData also fetches GetReview with the same appid query, so the two calls send
     * identical requests and parse the reply into different beans.
     */
    @GET("/api/Data/GetReview")
    Call<BeanFragmentNewsPageListViewFive> getNewsPageListViewFiveCall(@Query("appid") String appid);

    /**
     * Source, page and count are fixed in the path, so every call asks for page 1 with 15 items.
     * Retrofit keeps this literal query string and adds nothing to it.
     */
    @GET("/news/v2/newlist/?sourceId=9&page=1&count=15")
    Call<BeanFragmentNewsPageListViewOne> getNewsPageListViewOneCall();

    /**
     * Only the aid query varies. With a null aid, Retrofit omits it and requests the bare
     * /news/v2/ path.
     */
    @GET("/news/v2/")
    Call<BeanListViewOneDetail> getNewsPageListViewOneDetailCall(@Query("aid")String aid);


    // 内参文档接口
    @GET("/api/Data/GetReference?")
    Call<BeanActivityNeiCanDocument> getActivityNeiCanDocumentCall(@Query("docId") String docId, @Query("textOnly") String textOnly);

    //===登陆账户登陆接口
    @GET("/api/User/Login?")
    Call<BeanLoginAccount> getLoginCall(@Query("mobile") String mobile, @Query("password") String password, @Query("signature") String signature,
                                        @Query("timestamp") String timestamp, @Query("nonce") String nonce, @Query("appid") String appid);

    //===回顾数据接口
    @GET("/api/Data/GetReview?")
    Call<BeanLookBack> getLookBackData(@Query("appid") String appid);

    //===获取注册时候验证码的接口
    @GET("/api/User/SendRegCode?")
    Call<BeanActivityRegisterCode> getRegisterActivityCodeCall(@Query("mobile") String mobile, @Query("signature") String signature,
                                                               @Query("timestamp") String timestamp, @Query("nonce") String nonce, @Query("appid") String appid);

    //===获取当前持仓数据接口
    @GET("/api/Data/GetHold?")
    Call<BeanAtPresentData> getPresentData(@Query("appid") String appid);

    //===获取启动页的页面地址接口
    @GET("/api/Data/SyncPageUrls?")
    Call<BeanSplash> getSplashCall(@Query("appid") String appid);

    //===请求新闻左侧列表数据的接口
    @GET("/api/Data/GetCdn?")
    Call<BeanNewsLeft> getNewsLeft(@Query("page") String page);


    //===注册账号接口
    @POST("/api/User/Register")
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头

    Call<BeanRegitAccount> postRegisterCall(@Body RequestBody body);

    //===给客服的提问墙的接口
    @POST("/api/User/ApplyAccount")
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头

    Call<BeanAskAQuestionCallBack> postAskAQuestionCall(@Body RequestBody body);

    //===请求新闻中间列表的接口
    @GET("/api/Data/GetZiXun?")
    Call<BeanNewsMiddle> getNewsMiddle(@Query("page") String page);

    //===请求新闻leftTheNewsTop的ViewPager数据的接口
    @GET("/api/Data/GetNewsList")
    Call<BeanTheNewsLeft> getTheNewsLeftCall();

    //===获取交易团队的接口
    @GET("/api/Data/GetInstructors")
    Call<BeanTeacherList> getTeacherListCall(@Query("appid") String appid);

    //===获取请求主动加入战队接口
    @POST("api/Data/JoinTeam")
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    Call<BeanPostJoinZhanDui> postJoinZhanDuiCall(@Body RequestBody body);


    //===请求新闻leftTheNewsBottom的ViewPager数据的接口
    @GET("/api/Data/GetDataCalendar")
    Call<FragmentNewsTheRightBean> getTheNewsRightCall(@Query("dt") String date);

    //===获取导师详情
    @GET("/api/Data/GetInstructor?")
    Call<BeanTeamTeacher> getTeamTeacherDatatCall(@Query("insID") String insID);

    //===获取导师资料
    @GET("api/Data/GetInstructor")
    Call<BeanTeacherData> getTeacherDataCall(@Query("insID") String insID);

    //===获取用户信息接口
    @GET("/api/User/GetUserInfo?")
    Call<BeanAccountContent> getAccountContentCall(@Query("userId") String userId, @Query("token") String token);

    //===刷新token接口
    @GET("/api/User/RefreshToken?")
    Call<BeanNewAccountContent> getAccountNewContentCall(@Query("refreshToken") String refreshToken);


    //获取kline图的接口
    @GET("/2.0/market/getfutureinfo.php?")
    Call<BeanKLine> getKLine(@Query("lang") String lang, @Query("site") String site, @Query("month") String month);

    //=== 获取bannerTitle的接口
    @GET("/api/Data/GetNoticeList?")
    Call<BeanBannerTitle> getBannerTitleCall(@Query("appid") String appid);

    //获取第二页的新闻接口数据
    @GET("/cjrl/getData?system=ios&version=5.3.2&idfv=777DA3E7-D346-4AEF-881F-36751D902972&date")
    Call<BeanFragmentNewsPageListViewTwo> getNewsPageListViewTwoCall(@Query("date") String date);

    //===获取banner的接口
    @GET("/api/Data/GetBanner?")
    Call<BeanBannerPic> getBannerPicCall(@Query("appid") String appid);

    //===获取屏幕大拇指的接口
    @GET("/api/Data/GetAdvertPositionList")
    Call<BeanBigStar> getBigStarCall(@Query("appid") String appid);

    //获取大拇指点击后的廣告的接口
    @GET("/api/Data/GetAdvertPositionList")
    Call<BeanBigStar> getAdvertPositionListDatesCall(@Query("appid") String appid);

    //===点击广告的接口获取接口
    @GET("/api/Data/GetAD?")
    Call<BeanAD> getADCall(@Query("appid") String appid);

    //===点击升级的列表接口
    @GET("/user/weekendClass/queryIntroductionArticle.do?")
    Call<BeanLevelUp> getLevelUpLeftCall(@Query("_") String timestamp, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * Takes the same parameters as getLevelUpLeftCall but targets the analysis-article path. The
     * timestamp goes out under the key "_". Page and pageSize are strings, so the caller formats
     * the numbers; for example, "1" and "10" give page=1&pageSize=10.
     */
    @GET("/user/weekendClass/queryAnalysisArticle.do?")
    Call<BeanLevelUp> getLevelUpRightCall(@Query("_") String timestamp, @Query("page") String page, @Query("pageSize") String pageSize);

    //===点击升级的点击列表详情接口
    @GET("/user/weekendClass/queryArticleById.do?")
    Call<BeanLevelUpClick> getLevelUpClickCall(@Query("_") String timestamp, @Query("articleId") String articleId);


    /**
     * Returns a Call like most methods here, so the caller chooses between a blocking execute and
     * an asynchronous enqueue, and must clone the Call to send it again.
     */
    @GET("/api/Data/GetAppSetting?")
    Call<BeanAppSetting> getAppSetting(@Query("appid") String appid);

    //======首页的四宫格的数据
    @GET("/ifuture/getBatchFutures?ids=&exchange=#exchange#")
    Call<BeanHomePageFourIron> getHomePageFourIronCall();

    //======首页的汇率数据
    @GET("/ifuture/getExchangeRate")
    Call<BeanHomePageParities> getHomePageParitiesCall();

    //=== 获取公告内容的接口
    @GET("/api/Data/GetNoticeList?")
    Call<BeanBannerContent> getNoticeListContentCall(@Query("appid") String appid);


    //===首页的盈利榜数据接口
    @GET("/api/Data/GetRankingList")
    Call<BeanHomePageProfitList> getHomePageProfitListCall(@Query("appid") String appid);

    //===获取期货行情列表接口
    @GET("/2.0/market/getfuture.php?")
    Call<BeanOptionalNew> getOptionalNew(@Query("lang") String lang, @Query("site") String site);

    //===申请账号接口
    @POST("/api/User/ApplyAccount")
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    Observable<BeanApplyAccount> postApplyAccount(@Body RequestBody body);


    //-===获取产品price接口
    @GET("Data/GetProductPrice?")
    Observable<BeanProductPrice> getProductPrice(@Query("pcode") String pcode);
}
