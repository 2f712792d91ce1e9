/*
 * Gives the detection module one object for its backend calls, forwarding each of its methods to
 * one call on RetrofitClient.service. The suspend methods pass that call as a lambda to
 * apiRequest, inherited from BaseRepository, so callers receive whatever apiRequest returns rather
 * than the service's APIResponse. The four upload methods do not suspend, skip apiRequest, and
 * return the service's Retrofit Call as it is. The class keeps no fields, so calls share nothing
 * but the service object.
 */
package com.beldetor.detection.data.repository

import com.beldetor.common.base.network2.BaseRepository
import com.beldetor.common.base.network2.entity.APIResponse
import com.beldetor.detection.data.entity.UploadFormDataResult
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
import com.beldetor.detection.data.request.detection.CreateServiceOrderRequest
import com.beldetor.detection.data.request.detection.DetectionRemarkRequest
import com.beldetor.detection.data.request.detection.DetectionReportRequest
import com.beldetor.detection.data.request.detection.ErpSDKDetectionRequest
import com.beldetor.detection.data.request.detection.SaveDetectionRemarkRequest
import com.beldetor.detection.data.request.detection.PersonVehicleImgCheckRequest
import com.beldetor.detection.data.request.detection.SaveReservationChangeRequest

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Part

/**
 * Has no constructor parameters or state, so separate instances behave the same.
 */
class Repository : BaseRepository() {

    //region 文件相关
    //上传文件
    fun uploadFormData(@Part file: MultipartBody.Part): Call<APIResponse<UploadFormDataResult>> {
        // The Call comes back unexecuted, so nothing is sent until the caller runs execute() or
        // enqueue(). A Retrofit Call can run only once, so a retry needs clone().
        return RetrofitClient.service.uploadFormData(file)
    }

    //上传文件（SDK）
    fun uploadFormDataToSDK(@Part file: MultipartBody.Part): Call<APIResponse<UploadFormDataResult>>{
        // Same shape and result type as uploadFormData; the only difference is that the request
        // goes to the service's SDK upload path.
        return RetrofitClient.service.uploadFormDataToSDK(file)
    }

    //批量上传文件
    fun uploadFilesFormData(@Part files: List<MultipartBody.Part>): Call<APIResponse<List<UploadFormDataResult>>>{
        // Sends every part in one multipart request and expects a list of results back. An empty
        // list leaves the multipart body with no parts, which OkHttp refuses to build, so the call
        // fails when it is run.
        return RetrofitClient.service.uploadFilesFormData(files)
    }

    //批量上传文件(SDK)
    fun uploadFilesFormDataToSDK(@Part files: List<MultipartBody.Part>): Call<APIResponse<List<UploadFormDataResult>>>{
        // SDK counterpart of uploadFilesFormData; the same empty-list rule applies.
        return RetrofitClient.service.uploadFilesFormDataToSDK(files)
    }

    //endregion


    suspend fun login(request: LoginRequest) = apiRequest {
        // Like every suspend method below, the service call is only the lambda handed to
        // apiRequest. Its APIResponse or thrown exception reaches apiRequest first, and the caller
        // gets apiRequest's result.
        RetrofitClient.service.login(request)
    }

    suspend fun getAppraiserInfo() = apiRequest {
        // Sends no request body, so nothing here chooses which appraiser's information comes back.
        RetrofitClient.service.getAppraiserInfo()
    }

    suspend fun chooseVehicle(request: VehicleListChooseRequest) = apiRequest {
        RetrofitClient.service.chooseVehicle(request)
    }

    suspend fun getVehicleList(request: VehicleListRequest) = apiRequest {
        RetrofitClient.service.getVehicleList(request)
    }

    suspend fun getVehicleReceiveList(request: GetVehicleReceiveListRequest) = apiRequest {
        RetrofitClient.service.getVehicleReceiveList(request)
    }

    suspend fun saveVehicleReceive(request: SaveVehicleReceiveRequest) = apiRequest {
        RetrofitClient.service.saveVehicleReceive(request)
    }

    suspend fun getVehicleImgConfigList() = apiRequest {
        RetrofitClient.service.getVehicleImgConfigList()
    }

    suspend fun getVehicleDetail(request: VehicleGetRequest) = apiRequest {
        // The service types this detail payload as VehicleAddRequest, the same type
        // saveVehicleData takes.
        RetrofitClient.service.getVehicleDetail(request)
    }


    suspend fun saveVehicleData(request: VehicleAddRequest) = apiRequest {
        RetrofitClient.service.saveVehicleData(request)
    }

    suspend fun updateVehicleDetState(request: UpdateVehicleDetStateRequest) = apiRequest {
        RetrofitClient.service.updateVehicleDetState(request)
    }

    suspend fun changePassword(request: ChangePswdRequest) = apiRequest {
        RetrofitClient.service.changePassword(request)
    }

    suspend fun updateAppraiserHead(request: UpdateAppraiserHeadRequest) = apiRequest {
        RetrofitClient.service.updateAppraiserHead(request)
    }

    //region 视频相关接口

    suspend fun createCarVideoInfo(request: VideoCreateRequest) = apiRequest {
        RetrofitClient.service.createCarVideoInfo(request)
    }

    //endregion

    suspend fun personVehicleImgCheck(request: PersonVehicleImgCheckRequest) = apiRequest{
        RetrofitClient.service.personVehicleImgCheck(request)
    }

    suspend fun getServerTime() = apiRequest {
        // The service path for this call has no leading slash, so Retrofit resolves it under the
        // base URL's own path instead of the host root.
        RetrofitClient.service.getServerTime()
    }

    suspend fun saveReservationChange(req:SaveReservationChangeRequest) = apiRequest{
        // Its service path also lacks the leading slash, so the getServerTime resolution rule
        // applies here too.
        RetrofitClient.service.saveReservationChange(req)
    }

    suspend fun getNotReceiveOrders() = apiRequest {
        RetrofitClient.service.getNotReceiveOrders()
    }

    //region  视频分段上传所需接口

    suspend fun createUploadVideo(request: VideoUploadAuthRequest) = apiRequest {
        // This call and getPlayInfo post to absolute https URLs in the service, so they bypass the
        // base URL entirely.
        RetrofitClient.service.createUploadVideo(request)
    }

    suspend fun getPlayInfo(request: GetPlayInfoRequest) = apiRequest {
        RetrofitClient.service.getPlayInfo(request)
    }

    //endregion

    suspend fun deleteCarVideoInfo(request: VideoDeleteRequest) = apiRequest {
        RetrofitClient.service.deleteCarVideoInfo(request)
    }

    //车牌置外
    suspend fun vehiclePlateKeepOut(request: VehiclePlateKeepOutRequest) = apiRequest{
        // Also posts to an absolute URL in the service, independent of the base URL.
        RetrofitClient.service.vehiclePlateKeepOut(request)
    }

    //创建服务单
    suspend fun createServiceOrder(request: CreateServiceOrderRequest) = apiRequest{
        RetrofitClient.service.createServiceOrder(request)
    }

    suspend fun aliyunSegmentCommonImage(request: AliyunSegmentCommonImageRequest) = apiRequest{
        // Delegates to the service's ocrAccurateToImage, not to a method named like this one, so
        // the request goes to the OCR endpoint and yields its AccurateToImage payload.
        RetrofitClient.service.ocrAccurateToImage(request)
    }

    suspend fun createErpSDKDetection(request: ErpSDKDetectionRequest) = apiRequest {
        // In the service this endpoint returns a bare String payload, not an entity.
        RetrofitClient.service.createErpSDKDetection(request)
    }

    suspend fun getDetectionRemark(request: DetectionRemarkRequest) = apiRequest {
        RetrofitClient.service.getDetectionRemark(request)
    }

    suspend fun saveDetectionRemark(request: SaveDetectionRemarkRequest) = apiRequest {
        // The service returns a bare String here and for submitDetectionReport, while
        // getDetectionRemark returns a DetectionRemark entity.
        RetrofitClient.service.saveDetectionRemark(request)
    }

    suspend fun submitDetectionReport(request: DetectionReportRequest) = apiRequest {
        RetrofitClient.service.submitDetectionReport(request)
    }
}
