/*
 * Declares a Retrofit HTTP contract in which every method is a POST to one endpoint and every
 * result comes wrapped in APIResponse. Most methods are suspend functions that send one @Body
 * object or none and return the decoded APIResponse directly. The four file uploads are @Multipart
 * instead and return a Call that runs only when the caller executes or enqueues it. Paths starting
 * with a slash resolve against the root of the base URL's host, the two without one resolve under
 * the base URL's own path, and the full https URLs ignore the base URL.
 */
package com.beldetor.detection.data.service

import com.beldetor.common.base.network2.entity.APIResponse
import com.beldetor.detection.data.entity.Account
import com.beldetor.detection.data.entity.AccurateToImage
import com.beldetor.detection.data.entity.Authorization
import com.beldetor.detection.data.entity.NotReceiveOrdersResult
import com.beldetor.detection.data.entity.UploadFormDataResult
import com.beldetor.detection.data.entity.VehicleAddEditResult
import com.beldetor.detection.data.entity.VehicleImgConfig
import com.beldetor.detection.data.entity.VehicleList
import com.beldetor.detection.data.entity.VehicleListChoose
import com.beldetor.detection.data.entity.VehiclePlateKeepOut
import com.beldetor.detection.data.entity.VehicleReceiveItem
import com.beldetor.detection.data.entity.VideoPlayInfo
import com.beldetor.detection.data.entity.VideoUploadAuth
import com.beldetor.detection.data.entity.detection.Server
import com.beldetor.detection.data.request.AliyunSegmentCommonImageRequest
import com.beldetor.detection.data.request.ChangePswdRequest
import com.beldetor.detection.data.request.GetPlayInfoRequest
import com.beldetor.detection.data.request.GetVehicleReceiveListRequest
import com.beldetor.detection.data.request.LoginRequest
import com.beldetor.detection.data.request.SaveVehicleReceiveRequest
import com.beldetor.detection.data.request.UpdateAppraiserHeadRequest
import com.beldetor.detection.data.request.UpdateVehicleDetStateRequest
import com.beldetor.detection.data.request.VehicleAddRequest
import com.beldetor.detection.data.request.VehicleGetRequest
import com.beldetor.detection.data.request.VehicleListChooseRequest
import com.beldetor.detection.data.request.VehicleListRequest
import com.beldetor.detection.data.request.VehiclePlateKeepOutRequest
import com.beldetor.detection.data.request.VideoCreateRequest
import com.beldetor.detection.data.request.VideoDeleteRequest
import com.beldetor.detection.data.request.VideoUploadAuthRequest
import com.beldetor.detection.data.entity.detection.DetectionRemark
import com.beldetor.detection.data.request.detection.CreateServiceOrderRequest
import com.beldetor.detection.data.request.detection.DetectionRemarkRequest
import com.beldetor.detection.data.request.detection.DetectionReportRequest
import com.beldetor.detection.data.request.detection.ErpSDKDetectionRequest
import com.beldetor.detection.data.request.detection.SaveDetectionRemarkRequest
import com.beldetor.detection.data.request.detection.PersonVehicleImgCheckRequest
import com.beldetor.detection.data.request.detection.SaveReservationChangeRequest

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface Service {
    /**
     * Holds constants that can be read as Service.BASE_URL without an instance. It declares no
     * methods, so it adds no endpoints to the contract.
     */
    companion object{
        /**
         * A const val is inlined into each compiled use site, so code compiled against an older
         * value keeps that value until it is rebuilt. The absolute https endpoints in this
         * interface do not depend on it.
         */
        const val  BASE_URL = ""
    }

    //region 用户相关接口

    //登录
    @POST("/Public/AppLogin/LoginApp")
    suspend fun login(@Body req:LoginRequest) : APIResponse<Authorization>

    //获取用户信息
    @POST("/Public/AppLogin/GetAppraiserInfo")
    suspend fun getAppraiserInfo() : APIResponse<Account>

    //endregion

    //region 车辆相关接口
    //获取车辆列表
    @POST("/Vehicle/Vehicle/GetVehicleListByApp")
    suspend fun getVehicleList(@Body request: VehicleListRequest): APIResponse<out List<VehicleList>>

    //选择车辆
    @POST("/Vehicle/Vehicle/ChooseVehicle")
    suspend fun chooseVehicle(@Body request: VehicleListChooseRequest) : APIResponse<VehicleListChoose>

    //获取车牌置外信息
    @POST("https://webapi.example/saaswebapi/api/PlateKeepOut/KeepOut")
    suspend fun vehiclePlateKeepOut(@Body request:VehiclePlateKeepOutRequest): APIResponse<VehiclePlateKeepOut>



    //endregion

    //region 车辆收车相关接口
    //获取车辆收车列表
    @POST("/vehicle/vehicle_receiveorders/GetVehicleReceiveListByApp")
    suspend fun getVehicleReceiveList(@Body request: GetVehicleReceiveListRequest): APIResponse<out List<VehicleReceiveItem>>

    //获取没有收车列表
    @POST("/vehicle/vehicle_receiveorders/GetNotReceiveOrders")
    suspend fun getNotReceiveOrders(): APIResponse<NotReceiveOrdersResult>

    //保存车辆收车
    @POST("/vehicle/vehicle_receiveorders/SaveData")
    suspend fun saveVehicleReceive(@Body request: SaveVehicleReceiveRequest): APIResponse<Int>

    //endregion

    //region 检测流程接口
    @POST("Public/AppLogin/GetServerTime")
    suspend fun getServerTime() : APIResponse<Server>

    //SDK检测：创建检测任务，返回车辆id
    @POST("/Vehicle/Vehicle/CreateErpSDKDetection")
    suspend fun createErpSDKDetection(@Body req: ErpSDKDetectionRequest): APIResponse<String>

    //获取综合描述
    @POST("/Vehicle/Vehicle/GetDetectionRemark")
    suspend fun getDetectionRemark(@Body req: DetectionRemarkRequest): APIResponse<DetectionRemark>

    //保存综合描述，返回预览报告地址
    @POST("/Vehicle/Vehicle/SaveDetectionRemark")
    suspend fun saveDetectionRemark(@Body req: SaveDetectionRemarkRequest): APIResponse<String>

    //提交检测报告，返回报告地址
    @POST("/Vehicle/Vehicle/SubmitDetectionReport")
    suspend fun submitDetectionReport(@Body req: DetectionReportRequest): APIResponse<String>

    //预约改期
    @POST("Vehicle/Vehicle/SaveReservationChange")
    suspend fun saveReservationChange(@Body req:SaveReservationChangeRequest) : APIResponse<Int>


    //endregion

    //region 车辆拍摄车辆相关接口
    //获取车辆照片配置列表
    @POST("/Vehicle/Vehicle_Img_Att/GetAllDataList")
    suspend fun getVehicleImgConfigList(): APIResponse<out List<VehicleImgConfig>>
    //保存车辆数据
    @POST("/Vehicle/Vehicle/SaveVehicleData")
    suspend fun saveVehicleData(@Body request: VehicleAddRequest): APIResponse<VehicleAddEditResult>
    //获取车辆详情
    @POST("/Vehicle/Vehicle/GetVehicleDetail")
    suspend fun getVehicleDetail(@Body request: VehicleGetRequest): APIResponse<VehicleAddRequest>
    //更新车辆状态
    @POST("/Vehicle/Vehicle/UpdateVehicleDetState")
    suspend fun updateVehicleDetState(@Body request: UpdateVehicleDetStateRequest): APIResponse<Int>
    //endregion

    //region 用户相关的接口
    @POST("/Public/AppLogin/UpdateAppraiserHead")
    suspend fun updateAppraiserHead(@Body request: UpdateAppraiserHeadRequest): APIResponse<Int>

    /**
     * UpdateAppraiserPwd shares the /Public/AppLogin prefix with login, getAppraiserInfo and
     * updateAppraiserHead. Like updateAppraiserHead, it answers with an APIResponse<Int> rather
     * than an updated Account, so a caller that needs current profile data must request it
     * separately through getAppraiserInfo.
     */
    @POST("/Public/AppLogin/UpdateAppraiserPwd")
    suspend fun changePassword(@Body request: ChangePswdRequest): APIResponse<Int>
    //endregion

    //region 检测视频相关接口

    //创建上传视频任务
    @POST("https://video-api.example/api/File/CreateUploadVideo")
    suspend fun createUploadVideo(@Body request:VideoUploadAuthRequest) : APIResponse<out VideoUploadAuth>

    //查询视频播放信息
    @POST("https://video-api.example/api/File/GetPlayInfo")
    suspend fun getPlayInfo(@Body request: GetPlayInfoRequest) :APIResponse<out VideoPlayInfo>

    //创建视频信息
    @POST("/api/CarVideo/CreateCarVideoInfo")
    suspend fun createCarVideoInfo(@Body request: VideoCreateRequest) : APIResponse<Int>

    //删除视频
    @POST("/api/CarVideo/DeleteCarVideoInfo")
    suspend fun deleteCarVideoInfo(@Body request: VideoDeleteRequest) : APIResponse<Int>

    //人车一致性判断
    @POST("/Vehicle/Vehicle/PersonVehicleImgCheck")
    suspend fun personVehicleImgCheck(@Body req: PersonVehicleImgCheckRequest): APIResponse<String>

    //endregion

    //region 文件上传相关接口
    //单文件上传
    @Multipart
    @POST("/File/File/UploadFormData")
    fun uploadFormData(@Part file: MultipartBody.Part): Call<APIResponse<UploadFormDataResult>>

    //单文件上传（SDK）
    @Multipart
    @POST("/File/File/UploadFormDataToSDK")
    fun uploadFormDataToSDK(@Part file: MultipartBody.Part): Call<APIResponse<UploadFormDataResult>>

    //多文件上传
    @Multipart
    @POST("/File/File/UploadFormDataByList")
    fun uploadFilesFormData(@Part files: List<MultipartBody.Part>): Call<APIResponse<List<UploadFormDataResult>>>

    //多文件上传（SDK）
    @Multipart
    @POST("/File/File/UploadFormDataToSDKList")
    fun uploadFilesFormDataToSDK(@Part files: List<MultipartBody.Part>): Call<APIResponse<List<UploadFormDataResult>>>

    //endregion

    //region 服务单相关接口
    //生成服务单
    @POST("/Vehicle/Vehicle/CreateServiceOrder")
    suspend fun createServiceOrder(@Body req: CreateServiceOrderRequest):APIResponse<Int>
    //endregion

    //region 文字识别相关请求
    @POST("https://webapi.example/saaswebapi/api/File/OCRAccurateToImage")
    suspend fun ocrAccurateToImage(@Body request: AliyunSegmentCommonImageRequest) : APIResponse<AccurateToImage>
    //endregion
}
