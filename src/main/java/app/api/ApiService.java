/*
 * Declares the app's HTTP API as Retrofit methods that return RxJava 2 Observables, and builds the
 * client that serves them. Companion.create builds one of two OkHttp clients, both with
 * AuthInterceptor. If ApiConfig reports the UAT server, it starts from TrustAllClientFactory's
 * client; otherwise it uses a plain client with certificate pins. Either way it adds 30-second
 * timeouts and a Gson converter with a fixed date pattern, then binds this interface to
 * ApiConfig's base URL. TrustAllClientFactory builds its client on a TrustAllCertificates trust
 * manager and the default hostname verifier. DefaultImpls fills in an omitted body argument for
 * two calls before forwarding them to a service instance.
 */
package app.api;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.BetweenAccountsConfirmRequest;
import com.beltetro.android.api.pojo.requests.ChangeEmailRequest;
import com.beltetro.android.api.pojo.requests.CheckBetweenMyAccTransactionRequest;
import com.beltetro.android.api.pojo.requests.CheckSbpTransactionRequest;
import com.beltetro.android.api.pojo.requests.ClientInfoValidateRequest;
import com.beltetro.android.api.pojo.requests.ClientVerificationRequest;
import com.beltetro.android.api.pojo.requests.ConfirmationIDRequest;
import com.beltetro.android.api.pojo.requests.ConfirmationRecoveryPasswordRequest;
import com.beltetro.android.api.pojo.requests.ConfirmationSmsRequest;
import com.beltetro.android.api.pojo.requests.EmptyRequest;
import com.beltetro.android.api.pojo.requests.GetBanksRequest;
import com.beltetro.android.api.pojo.requests.GetInformationMessagesResponse;
import com.beltetro.android.api.pojo.requests.LoggingRequest;
import com.beltetro.android.api.pojo.requests.LoginRecoveryRequest;
import com.beltetro.android.api.pojo.requests.LoginRequest;
import com.beltetro.android.api.pojo.requests.LoginSberRequest;
import com.beltetro.android.api.pojo.requests.MineRelAccountAndBanksRequest;
import com.beltetro.android.api.pojo.requests.MineRelTransactionRequest;
import com.beltetro.android.api.pojo.requests.OrderReferenceRequest;
import com.beltetro.android.api.pojo.requests.PasswordRecoveryRequest;
import com.beltetro.android.api.pojo.requests.PutMineRelAccountRequest;
import com.beltetro.android.api.pojo.requests.PutMineRelBanksRequest;
import com.beltetro.android.api.pojo.requests.PutRalroRelRequest;
import com.beltetro.android.api.pojo.requests.RateRequest;
import com.beltetro.android.api.pojo.requests.RefreshAccessTokenRequest;
import com.beltetro.android.api.pojo.requests.RefreshTokenRequest;
import com.beltetro.android.api.pojo.requests.RegistrationRequest;
import com.beltetro.android.api.pojo.requests.RenameCreditRequest;
import com.beltetro.android.api.pojo.requests.RepaymentsFerRequest;
import com.beltetro.android.api.pojo.requests.RepaymentsPerRequest;
import com.beltetro.android.api.pojo.requests.ResetPasswordRequest;
import com.beltetro.android.api.pojo.requests.SbpAgreementRequest;
import com.beltetro.android.api.pojo.requests.SbpRegisterAccountRequest;
import com.beltetro.android.api.pojo.requests.SbpTransactionConfirmRequest;
import com.beltetro.android.api.pojo.requests.SbpTransactionMineRelRequest;
import com.beltetro.android.api.pojo.requests.SbpTspRegisterRequest;
import com.beltetro.android.api.pojo.requests.SubscriptionInfoRequest;
import com.beltetro.android.api.pojo.requests.TransactionC2BConfirmRequest;
import com.beltetro.android.api.pojo.requests.UploadDocumentsRequest;
import com.beltetro.android.api.pojo.requests.ValidateLoginRequest;
import com.beltetro.android.api.pojo.requests.ValidatePasswordRequest;
import com.beltetro.android.api.pojo.response.ApplicationDetailResponse;
import com.beltetro.android.api.pojo.response.ApplicationsResponse;
import com.beltetro.android.api.pojo.response.BasicMessageableResponse;
import com.beltetro.android.api.pojo.response.BasicResponse;
import com.beltetro.android.api.pojo.response.BetweenAccountsResponse;
import com.beltetro.android.api.pojo.response.BetweenMyAccCheckTransactionResponse;
import com.beltetro.android.api.pojo.response.BetweenMyAccResponse;
import com.beltetro.android.api.pojo.response.CallingCodesResponse;
import com.beltetro.android.api.pojo.response.QualariaFaqPropertyResponse;
import com.beltetro.android.api.pojo.response.ClaimsResponse;
import com.beltetro.android.api.pojo.response.ClientInfoResponse;
import com.beltetro.android.api.pojo.response.ComissionResponse;
import com.beltetro.android.api.pojo.response.ConfirmationIDResponse;
import com.beltetro.android.api.pojo.response.ConfirmationSmsResponse;
import com.beltetro.android.api.pojo.response.ContractDetailResponse;
import com.beltetro.android.api.pojo.response.ContractsResponse;
import com.beltetro.android.api.pojo.response.CreditInstallmentResponse;
import com.beltetro.android.api.pojo.response.CreditParametersResponse;
import com.beltetro.android.api.pojo.response.CreditRequestVerificationResponse;
import com.beltetro.android.api.pojo.response.DeleteAllTspBindingsResponse;
import com.beltetro.android.api.pojo.response.DictionariesResponse;
import com.beltetro.android.api.pojo.response.DocumentsResponse;
import com.beltetro.android.api.pojo.response.EmailResponse;
import com.beltetro.android.api.pojo.response.ExportAccountResponse;
import com.beltetro.android.api.pojo.response.GetAdditionalServicesListResponse;
import com.beltetro.android.api.pojo.response.GetSbpAgreementResponse;
import com.beltetro.android.api.pojo.response.GetSubscriptionStatusResponse;
import com.beltetro.android.api.pojo.response.GetRalroRelResponse;
import com.beltetro.android.api.pojo.response.QualavelRegionResponse;
import com.beltetro.android.api.pojo.response.LinkDataResponse;
import com.beltetro.android.api.pojo.response.LoginResponse;
import com.beltetro.android.api.pojo.response.MineRelAccountAndBanksResponse;
import com.beltetro.android.api.pojo.response.MineRelTransactionInfoResponse;
import com.beltetro.android.api.pojo.response.MineRelTransactionResponse;
import com.beltetro.android.api.pojo.response.MobilePhoneResponse;
import com.beltetro.android.api.pojo.response.NextWorkingDayResponse;
import com.beltetro.android.api.pojo.response.PersonalDataResponse;
import com.beltetro.android.api.pojo.response.PostSbpAgreementResponse;
import com.beltetro.android.api.pojo.response.PropertiesResponse;
import com.beltetro.android.api.pojo.response.PutRalroRelResponse;
import com.beltetro.android.api.pojo.response.RecoveryPasswordResponse;
import com.beltetro.android.api.pojo.response.ReferenceListOrdersResponse;
import com.beltetro.android.api.pojo.response.ReferenceListResponse;
import com.beltetro.android.api.pojo.response.ReferencePdfResponse;
import com.beltetro.android.api.pojo.response.RefreshTokenResponse;
import com.beltetro.android.api.pojo.response.RepaymentsFerResponse;
import com.beltetro.android.api.pojo.response.RepaymentsParametersResponse;
import com.beltetro.android.api.pojo.response.RepaymentsPerResponse;
import com.beltetro.android.api.pojo.response.RequisitesResponse;
import com.beltetro.android.api.pojo.response.SberIdParamsResponse;
import com.beltetro.android.api.pojo.response.DraraLioResponse;
import com.beltetro.android.api.pojo.response.SbpAgreementResponse;
import com.beltetro.android.api.pojo.response.VelriZaResponse;
import com.beltetro.android.api.pojo.response.SbpCheckTransactionResponse;
import com.beltetro.android.api.pojo.response.SbpDefaultBankResponse;
import com.beltetro.android.api.pojo.response.SbpRegisterAccountResponse;
import com.beltetro.android.api.pojo.response.SbpTransactionConfirmResponse;
import com.beltetro.android.api.pojo.response.SbpTransactionDetailResponse;
import com.beltetro.android.api.pojo.response.SbpTransactionsHistoryResponse;
import com.beltetro.android.api.pojo.response.SbpTspRegisterResponse;
import com.beltetro.android.api.pojo.response.ScheduleResponse;
import com.beltetro.android.api.pojo.response.SettingsResponse;
import com.beltetro.android.api.pojo.response.StoriesResponse;
import com.beltetro.android.api.pojo.response.SuccesfulResponse;
import com.beltetro.android.api.pojo.response.TransactionC2BConfirmResponse;
import com.beltetro.android.api.pojo.response.TspBindingsResponse;
import com.beltetro.android.api.pojo.response.UploadDocumentsResponse;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import app.util.ApiConfig;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import io.reactivex.Observable;

import okhttp3.ResponseBody;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

/**
 * Every call is lazy: Retrofit's RxJava 2 adapter sends the request only when the Observable is
 * subscribed, and each new subscription sends it again. A non-2xx status reaches the subscriber as
 * onError with Retrofit's HttpException, not as a response object. All paths here are relative, so
 * they resolve against the base URL set in create.
 */
public interface ApiService {
    /**
     * Авторизация
     */

    @Headers("@: NoAuth")
    @POST("auth/users/login")
    Observable<LoginResponse> postLogin(@Body LoginRequest login);

    @Headers("@: NoAuth")
    @POST("auth/users/password/recovery")
    Observable<ConfirmationIDResponse> postPasswordRecovery(@Body PasswordRecoveryRequest passwordRecoveryRequest);

    /**
     * Password validation, password reset and logout carry USE_RECOVERY_TOKEN rather than the
     * NoAuth marker that the other auth calls use.
     */
    @Headers("@: USE_RECOVERY_TOKEN")
    @POST("user-management/users/password/validate")
    Observable<SuccesfulResponse> postValidatePassword(@Body ValidatePasswordRequest request);

    @Headers("@: USE_RECOVERY_TOKEN")
    @POST("user-management/users/password/reset")
    Observable<SuccesfulResponse> postResetPassword(@Body ResetPasswordRequest request);

    @Headers("@: NoAuth")
    @POST("auth/users/password/recovery/confirm")
    Observable<RecoveryPasswordResponse> postConfirmPasswordRecovery(@Body ConfirmationRecoveryPasswordRequest request);

    @Headers("@: NoAuth")
    @POST("auth/users/login/confirm")
    Observable<ConfirmationSmsResponse> postConfirmLoginSms(@Body ConfirmationSmsRequest request);

    @Headers("@: NoAuth")
    @POST("auth/contracts/login")
    Observable<ConfirmationIDResponse> postContractLogin(@Body ConfirmationIDRequest request);

    @Headers("@: NoAuth")
    @POST("auth/users/login/recovery")
    Observable<SuccesfulResponse> postLoginRecovery(@Body LoginRecoveryRequest loginRecoveryRequest);

    @Headers("@: NoAuth")
    @POST("auth/contracts/login/confirm")
    Observable<ConfirmationSmsResponse> postConfirmContractLogin(@Body ConfirmationSmsRequest request);

    /**
     * Access-token and device-token refresh use separate endpoints but both answer with
     * RefreshTokenResponse, and both are marked NoAuth like the login calls.
     */
    @Headers("@: NoAuth")
    @POST("auth/tokens/refresh-token/refresh")
    Observable<RefreshTokenResponse> postRefreshAccessToken(@Body RefreshAccessTokenRequest refreshAccessTokenRequest);

    @Headers("@: NoAuth")
    @POST("auth/tokens/device-token/refresh")
    Observable<RefreshTokenResponse> postRefreshDeviceToken(@Body RefreshTokenRequest refreshTokenRequest);

    /**
     * Logout posts an EmptyRequest object rather than no body, so Gson still writes a JSON body
     * for it.
     */
    @Headers("@: USE_RECOVERY_TOKEN")
    @POST("user-management/users/logout")
    Observable<SuccesfulResponse> postLogout(@Body EmptyRequest emptyRequest);

    @Headers("@: NoAuth")
    @POST("auth/providers/sber/login")
    Observable<LoginResponse> postSberLogin(@Body LoginSberRequest request);

    @Headers("@: NoAuth")
    @POST("auth/providers/sber/login/confirm")
    Observable<ConfirmationSmsResponse> postConfirmSberLogin(@Body ConfirmationSmsRequest request);

    @POST("user-management/users/registration")
    Observable<SuccesfulResponse> postRegistration(@Body RegistrationRequest registrationRequest);

    @POST("user-management/users/login/validate")
    Observable<SuccesfulResponse> postValidateLogin(@Body ValidateLoginRequest validateLoginRequest);

    /**
     * The platform argument is sent as a query parameter; Retrofit leaves the parameter out
     * entirely when the argument is null.
     */
    @Headers("@: NoAuth")
    @GET("auth/providers/sber/params")
    Observable<SberIdParamsResponse> getSberIdParams(@Query("platform") String platform);



    /**
     * Кредиты
     */
    @GET("contracts/export")
    Observable<ReferenceListResponse> getReferenceList();

    @GET("contracts/{dossierNumber}")
    Observable<ContractDetailResponse> getContractDetail(@Path("dossierNumber") String dossierNumber);

    @PUT("contracts/{dossierNumber}")
    Observable<SuccesfulResponse> putCreditName(@Path("dossierNumber") String dossierNumber, @Body RenameCreditRequest creditRequest);

    @GET("contracts")
    Observable<ContractsResponse> getContracts();

    @GET("credit/applications")
    Observable<ApplicationsResponse> getCreditApplications();

    /**
     * The body type is ClientInfoResponse, the same type getClientInfo returns, so a fetched
     * client record can be posted back without conversion.
     */
    @POST("credit/applications")
    Observable<SuccesfulResponse> postCreditApplication(@Body ClientInfoResponse clientInfoResponse);



    @GET("contracts/{dossierNumber}/requisites")
    Observable<RequisitesResponse> getRequisites(@Path("dossierNumber") String dossierNumber);

    @POST("contracts/{contract_number}/documents/upload")
    Observable<UploadDocumentsResponse> postUploadDocuments(@Path("contract_number") String contractNumber,
                                                            @Body UploadDocumentsRequest documentsRequest);

    @GET("stories")
    Observable<StoriesResponse> getStories();

    @GET("contracts/{dossierNumber}/schedule")
    Observable<ScheduleResponse> getContractSchedule(@Path("dossierNumber") String dossierNumber);

    /**
     * upload_type is dropped from the query when uploadType is null, rather than sent empty.
     */
    @GET("contracts/{contract_number}/documents")
    Observable<DocumentsResponse> getContractDocuments(@Path("contract_number") String contractNumber, @Query("upload_type") String uploadType);

    @GET("contracts/{contract_number}/personal_data")
    Observable<PersonalDataResponse> getPersonalData(@Path("contract_number") String contractNumber);

    @GET("credit/applications/{uuid}")
    Observable<ApplicationDetailResponse> getCreditApplicationDetail(@Path("uuid") String uuid);

    /**
     * date, type and amount are Strings sent as given after URL encoding; any of them left null is
     * omitted from the query string.
     */
    @GET("contracts/{contract_number}/repayments/per")
    Observable<RepaymentsPerResponse> getRepaymentsPer(@Path("contract_number") String contract_number, @Query("date") String date,
                                                       @Query("type") String type, @Query("amount") String amount);

    @GET("contracts/{contract_number}/repayments/fer")
    Observable<RepaymentsFerResponse> getRepaymentsFer(@Path("contract_number") String contract_number,
                                                       @Query("date") String date);

    /**
     * GET, POST and DELETE on the same repayments/per path (and likewise repayments/fer) address
     * one resource. The GET reads it with query values, the POST sends a request body, and the
     * DELETE takes only the contract number.
     */
    @POST("contracts/{contract_number}/repayments/per")
    Observable<BasicMessageableResponse> postRepaymentsPer(@Path("contract_number") String contract_number,
                                                           @Body RepaymentsPerRequest request);

    @POST("contracts/{contract_number}/repayments/fer")
    Observable<SuccesfulResponse> postRepaymentsFer(@Path("contract_number") String contract_number,
                                                    @Body RepaymentsFerRequest request);

    @DELETE("contracts/{contract_number}/repayments/fer")
    Observable<SuccesfulResponse> deleteRepaymentsFer(@Path("contract_number") String contract_number);

    @DELETE("contracts/{contract_number}/repayments/per")
    Observable<SuccesfulResponse> deleteRepaymentsPer(@Path("contract_number") String contract_number);

    @GET("contracts/{contract_number}/repayments/parameters")
    Observable<RepaymentsParametersResponse> getRepaymentsParameters(@Path("contract_number") String contract_number,
                                                                     @Query("type") String type);

    @GET("contracts/export/orders")
    Observable<ReferenceListOrdersResponse> getReferenceOrders();

    @POST("contracts/export/order")
    Observable<SuccesfulResponse> postReferenceOrder(@Body OrderReferenceRequest orderReferenceRequest);

    @GET("contracts/export/orders/{order_id}")
    Observable<ReferencePdfResponse> getReferencePdf(@Path("order_id") String orderId);

    /**
     * The export type is a path segment, so this shares the contracts/export prefix with
     * getReferenceList, which has no extra segment.
     */
    @GET("contracts/export/{export_type}")
    Observable<ExportAccountResponse> getTelneVia(@Path("export_type") String export_type);

    @GET("claims")
    Observable<ClaimsResponse> getClaims();

    /**
     * СБП
     */
    @POST("transfer-systems/SBP/transaction/check")
    Observable<SbpCheckTransactionResponse> postCheckSbpTransaction(@Body CheckSbpTransactionRequest checkSbpTransactionRequest);

    /**
     * Check and confirm are separate endpoints; internal transfers follow the same check/confirm
     * pairing further down.
     */
    @POST("transfer-systems/SBP/transaction/confirm")
    Observable<SbpTransactionConfirmResponse> postSbpTransactionConfirm(@Body SbpTransactionConfirmRequest request);

    @GET("accounts/{dossierNumber}/transactions")
    Observable<SbpTransactionsHistoryResponse> getSbpTransactionsHistory(@Path("dossierNumber") String dossierNumber);

    @GET("accounts/{dossierNumber}/transactions/{transactionId}")
    Observable<SbpTransactionDetailResponse> getSbpTransactionDetail(@Path("dossierNumber") String dossierNumber, @Path("transactionId") String transactionId);

    /**
     * Two methods share this GET path. This one sends no query, while getSbpAgreementByType adds
     * direction and type and maps the reply to a different response class.
     */
    @GET("transfer-systems/SBP/agreement")
    Observable<SbpAgreementResponse> getSbpAgreement();

    @GET("transfer-systems/SBP/agreement")
    Observable<GetSbpAgreementResponse> getSbpAgreementByType(@Query("direction") String direction, @Query("type") String type);

    @GET("transfer-systems/SBP/pull-m2m/agreement")
    Observable<MineRelAccountAndBanksResponse> getMineRelAgreement();

    @GET("transfer-systems/SBP/linkData")
    Observable<LinkDataResponse> getSbpLinkData(@Query("qrId") String qrId);

    @DELETE("transfer-systems/SBP/pull-m2m/agreement")
    Observable<SuccesfulResponse> deleteMineRelAgreement();

    /**
     * DELETE, POST without a body, and POST with a body all target the same agreement path and
     * differ only in method and payload.
     */
    @DELETE("transfer-systems/SBP/agreement")
    Observable<SbpAgreementResponse> deleteSbpAgreement();

    @POST("transfer-systems/SBP/agreement")
    Observable<SbpAgreementResponse> activateSbpAgreement();

    @POST("transfer-systems/SBP/agreement")
    Observable<PostSbpAgreementResponse> postSbpAgreement(@Body SbpAgreementRequest request);

    @POST("transfer-systems/SBP/pull-m2m/agreement")
    Observable<SuccesfulResponse> postMineRelAgreement(@Body MineRelAccountAndBanksRequest request);

    @POST("transfer-systems/SBP/default-bank")
    Observable<SbpDefaultBankResponse> postSbpDefaultBank(@Body GetBanksRequest request);

    @GET("transfer-systems/internal/accounts")
    Observable<BetweenMyAccResponse> getBetweenMyAccounts(@Query("direction") String direction);

    @GET("transfer-systems/SBP/accounts")
    Observable<DraraLioResponse> getDraraLio();

    /** The same list for one transfer direction (the server filters the accounts by it). */
    @GET("transfer-systems/SBP/accounts")
    Observable<DraraLioResponse> getDraraLio(@Query("direction") String direction);

    @GET("transfer-systems/sbpay/accounts")
    Observable<DraraLioResponse> getSbpPayAccounts();

    /**
     * Unlike getDraraLio, this account list always takes a direction, on the pull-m2m path.
     */
    @GET("transfer-systems/SBP/pull-m2m/accounts")
    Observable<DraraLioResponse> getMineRelAccounts(@Query("direction") String direction);

    @GET("transfer-systems/SBP/banks")
    Observable<VelriZaResponse> getVelriZa();

    /**
     * Retrofit turns the BigDecimal into text with toString. A value built as new
     * BigDecimal("1E+3") is therefore sent as 1E+3, not 1000; calling toPlainString on the caller
     * side would give 1000.
     */
    @GET("transfer-systems/SBP/fee")
    Observable<ComissionResponse> getSbpFee(@Query("amount") BigDecimal amount);

    @PUT("transfer-systems/SBP/pull-m2m/agreement/account")
    Observable<SuccesfulResponse> putMineRelAccount(@Body PutMineRelAccountRequest request);

    @POST("transfer-systems/SBP/pull-m2m/transaction/confirm")
    Observable<SuccesfulResponse> postMineRelTransactionConfirm(@Body SbpTransactionMineRelRequest request);

    @PUT("transfer-systems/SBP/pull-m2m/agreement/banks")
    Observable<SuccesfulResponse> putMineRelBanks(@Body PutMineRelBanksRequest request);

    @POST("transfer-systems/internal/transaction/confirm")
    Observable<BetweenAccountsResponse> postBetweenAccountsConfirm(@Body BetweenAccountsConfirmRequest request);

    @POST("transfer-systems/internal/transaction/check")
    Observable<BetweenMyAccCheckTransactionResponse> postCheckBetweenMyAccTransaction(@Body CheckBetweenMyAccTransactionRequest request);

    @POST("transfer-systems/SBP/pull-m2m/transaction/pull")
    Observable<MineRelTransactionResponse> postMineRelTransactionPull(@Body MineRelTransactionRequest request);

    @POST("transfer-systems/sbpay/register")
    Observable<SbpRegisterAccountResponse> postSbpPayRegister(@Body SbpRegisterAccountRequest request);

    @GET("transfer-systems/SBP/pull-m2m/transactions/{transaction_id}")
    Observable<MineRelTransactionInfoResponse> getMineRelTransactionInfo(@Path("transaction_id") String transactionId);

    @POST("transfer-systems/SBP/c2b/transaction/confirm")
    Observable<TransactionC2BConfirmResponse> postC2BTransactionConfirm(@Body TransactionC2BConfirmRequest request);

    @GET("transfer-systems/SBP/tsp/binding")
    Observable<TspBindingsResponse> getTspBindings();

    @DELETE("transfer-systems/SBP/tsp/binding")
    Observable<DeleteAllTspBindingsResponse> deleteAllTspBindings();

    @POST("transfer-systems/SBP/tsp/register")
    Observable<SbpTspRegisterResponse> postSbpTspRegister(@Body SbpTspRegisterRequest request);

    @GET("transfer-systems/SBP/tsp/binding/{bindingId}")
    Observable<GetRalroRelResponse> getRalroRel(@Path("bindingId") String bindingId);

    @PUT("transfer-systems/SBP/tsp/binding/{binding_id}")
    Observable<PutRalroRelResponse> putRalroRel(@Path("binding_id") String bindingId, @Body PutRalroRelRequest request);

    @DELETE("transfer-systems/SBP/tsp/binding/{binding_id}")
    Observable<SuccesfulResponse> deleteRalroRel(@Path("binding_id") String bindingId);

    @POST("logging/logs")
    Observable<SuccesfulResponse> postLogs(@Body LoggingRequest request);

    @GET("inform")
    Observable<GetInformationMessagesResponse> getInformationMessages();

    /**
     * The id goes into the path as its decimal digits. Because the String body passes through the
     * Gson converter, it is sent as a quoted JSON string literal, not as raw text.
     */
    @POST("inform/{information_message_id}/read")
    Observable<BasicResponse> readInformationMessage(
            @Path("information_message_id") long informationMessageId,
            @Body String emptyRequest
    );

    /**
     * Пакет услуг
     */
    @GET("contracts/{legal_contract_number}/additional-services-list")
    Observable<GetAdditionalServicesListResponse> getAdditionalServicesList(@Path("legal_contract_number") String legalNumber);

    @GET("contracts/{legal_contract_number}/additional-services")
    Observable<BasicMessageableResponse> getAdditionalServices(@Path("legal_contract_number") String legalNumber);

    /**
     * The body is declared as Object. DefaultImpls supplies new Object() when the caller omits it,
     * and Gson writes that as an empty JSON object, {}.
     */
    @POST("contracts/{legal_contract_number}/additional-services/document-read")
    Observable<BasicResponse> postReadAdditionalServicesMessage(
            @Path("legal_contract_number") String legalNumber,
            @Body Object emptyRequest
    );

    /**
     * Параметры
     */
    @GET
    Observable<QualavelRegionResponse> fetchUrl(@Url String url, @QueryMap Map<String, String> queryParams);


    @GET("settings/voip-client-mobile-phone")
    Observable<MobilePhoneResponse> getVoipClientMobilePhone();

    @GET("settings")
    Observable<SettingsResponse> getSettings();

    /**
     * POST validates client info on this path, while the GET on the same path fetches a record by
     * creationId.
     */
    @POST("credit/client/info")
    Observable<SuccesfulResponse> postValidateClientInfo(@Body ClientInfoValidateRequest request);

    @GET("credit/client/info")
    Observable<ClientInfoResponse> getClientInfo(@Query("creationId") String creationId);

    @POST("credit/client/verifications")
    Observable<CreditRequestVerificationResponse> postClientVerification(@Body ClientVerificationRequest request);

    /**
     * The GET on this path maps only to SuccesfulResponse, while the POST on the same path returns
     * CreditRequestVerificationResponse.
     */
    @GET("credit/client/verifications")
    Observable<SuccesfulResponse> getCreditVerifications();

    /**
     * properties/json/{name} is a two-segment path that getProperty cannot reach, because a '/' in
     * its argument would be encoded.
     */
    @GET("properties/json/{property_name}")
    Observable<QualariaFaqPropertyResponse> getQualariaFaqProperty(@Path("property_name") String property_name);


    @GET("settings/email")
    Observable<EmailResponse> getEmailSettings();

    @GET("dictionaries/country-codes")
    Observable<CallingCodesResponse> getCountryCodes();

    /**
     * All requested dictionary names travel in one path segment, whatever separator the caller
     * puts between them.
     */
    @GET("dictionaries/{dictionaryNames}")
    Observable<DictionariesResponse> getDictionaries(@Path("dictionaryNames") String dictionaryNames);

    @GET("credit/products/{productCode}/parameters")
    Observable<CreditParametersResponse> getCreditProductParameters(@Path("productCode") String productCode,
                                                                    @Query("bareme") String bareme);

    /**
     * All three values are passed as Strings; any left null drops out of the query.
     */
    @GET("credit/installment")
    Observable<CreditInstallmentResponse> getCreditInstallment(@Query("amount") String amount,
                                                               @Query("duration") String duration,
                                                               @Query("rate") String rate);

    @POST("credit/products/callback")
    Observable<SuccesfulResponse> postCreditProductsCallback(@Body EmptyRequest request);

    @GET("properties/{parameter}")
    Observable<PropertiesResponse> getProperty(@Path("parameter") String parameter);

    /**
     * getProperty("next-working-day") would hit this same literal path. This method differs in
     * adding gap_size and in mapping the reply to NextWorkingDayResponse.
     */
    @GET("properties/next-working-day")
    Observable<NextWorkingDayResponse> getNextWorkingDay(@Query("gap_size") String gapSize);

    /**
     * Same path pattern and response type as getProperty; the two differ only in name and in the
     * placeholder's name.
     */
    @GET("properties/{property_names}")
    Observable<PropertiesResponse> getProperties(@Path("property_names") String property_names);

    @GET("settings/subscription-info/{device_id}")
    Observable<GetSubscriptionStatusResponse> getSubscriptionStatus(@Path("device_id") String deviceId);

    @POST("settings/subscription-info")
    Observable<SuccesfulResponse> postSubscriptionInfo(@Body SubscriptionInfoRequest request);

    /**
     * A raw ResponseBody bypasses Gson, so the subscriber receives unparsed bytes and must close
     * the body to release the connection. The next method posts to the same endpoint but parses
     * the reply instead.
     */
    @POST("settings/agreements/sber")
    Observable<ResponseBody> postSberAgreements();

    /** The same call, read as the usual {"response": ...} status body. */
    @POST("settings/agreements/sber")
    Observable<SuccesfulResponse> postSberAgreementsStatus();

    @PUT("settings/email")
    Observable<SuccesfulResponse> putEmailSettings(@Body ChangeEmailRequest request);

    @POST("rate")
    Observable<SuccesfulResponse> postRate(@Body RateRequest request);

    /**
     * Fields in an interface are implicitly public static final, so ApiService.instance is how
     * other code reaches create. It holds the single Companion built when that class is
     * initialised.
     */
    Companion instance = Companion.instance;

    final class Companion {
        static final Companion instance = new Companion();

        private Companion() {}

        /**
         * Builds a fresh client, Gson and Retrofit on every call; nothing is cached, so two calls
         * yield two independent services. ApiConfig is read at call time, so the server choice and
         * base URL are fixed for each returned service.
         */
        public final ApiService create(Context context) {
            // In OkHttp, "*." matches exactly one label, so only hosts with a single label before
            // mobile-app.example are pinned. The bare domain, deeper subdomains and all other
            // hosts are not pinned. A handshake passes if any one of the four hashes matches a
            // certificate in the verified chain. The pinner is built in both branches but attached
            // only in the else branch.
            CertificatePinner certificate = new CertificatePinner.Builder()
                    .add("*.mobile-app.example", "sha256/8dVvz9E52OidFg/apkt+JqNe0E9EzPVqKPhpdd02GZY=")
                    .add("*.mobile-app.example", "sha256/hETpgVvaLC0bvcGG3t0cuqiHvr4XyP2MTwCiqhgRWwU=")
                    .add("*.mobile-app.example", "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=")
                    .add("*.mobile-app.example", "sha256/IY+OHAu3TPcuolQIlGyJdj+vjKyfy1GIlMVIaA6Kk1c=")
                    .build();

            OkHttpClient.Builder builder;

            // The test server is checked against the platform's trusted certificates; otherwise the pinned certificates are enforced
            if (ApiConfig.INSTANCE.getUatServer()) {
                // This branch gets no certificatePinner. newBuilder copies the factory's client,
                // so the returned builder shares its connection pool, dispatcher, socket factory
                // and hostname verifier.
                OkHttpClient client = TrustAllClientFactory.instance.createTrustAllClient();
                builder = client.newBuilder()
                        .addInterceptor(new AuthInterceptor(context));
            } else {
                // Starts from OkHttp defaults, with the platform's trust and hostname checks plus
                // the pins above. The timeouts that follow apply to whichever branch ran.
                builder = new OkHttpClient()
                        .newBuilder()
                        .certificatePinner(certificate)
                        .addInterceptor(new AuthInterceptor(context));
            }

            // Connect, read and write each wait up to 30 seconds. A stall beyond that surfaces as
            // an IOException timeout, which reaches the Observable as onError.
            OkHttpClient.Builder client = builder
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);

            // Date fields are written and parsed with this pattern, which has no zone or fraction
            // of a second, so the formatter uses the device's default time zone in both
            // directions.
            com.google.gson.Gson gson = new com.google.gson.GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .create();

            // The RxJava 2 adapter is what allows Observable return types. GsonConverterFactory
            // handles every @Body and response type except ResponseBody, which Retrofit's built-in
            // converter passes through untouched. A base URL with a path must end in '/', or build
            // throws IllegalArgumentException.
            Retrofit retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                    .baseUrl(ApiConfig.INSTANCE.getBaseUrl())
                    .client(client.build())
                    .build();

            // Retrofit checks each method's annotations when that method is first invoked, so a
            // malformed declaration fails at its first call rather than here.
            return retrofit.create(ApiService.class);
        }
    }

    final class TrustAllClientFactory {
        public static final TrustAllClientFactory instance = new TrustAllClientFactory();

        private TrustAllClientFactory() {}

        /**
         * Returns the default HttpsURLConnection verifier's verdict unchanged. A certificate not
         * issued for the host name yields false, and OkHttp then aborts the connection.
         */
        private static final boolean verifyAllHosts(String hostName, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
        }

        public final OkHttpClient createTrustAllClient() {
            try {
                // SSLContext.init takes an array, so the single trust manager is wrapped in one.
                // Element 0 is later cast back to X509TrustManager, which works because it is a
                // TrustAllCertificates.
                final TrustManager[] trustAllCerts = new TrustManager[]{
                        new TrustAllCertificates()
                };
                SSLContext sslContext = SSLContext.getInstance("SSL");
                // The trust managers passed here replace the context's defaults for every socket
                // the resulting factory creates.
                sslContext.init(null, trustAllCerts, new SecureRandom());
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // OkHttp is given the same trust manager the context was initialised with, so both
                // use one consistent trust source.
                builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
                builder.hostnameVerifier((hostName, session) -> verifyAllHosts(hostName, session));
                return builder.build();
            } catch (Exception e) {
                // Any failure is rethrown as RuntimeException, including NoSuchAlgorithmException
                // from getInstance or the IllegalStateException TrustAllCertificates throws when
                // no platform trust manager exists. create therefore fails instead of returning a
                // client.
                throw new RuntimeException(e);
            }
        }
    }

    final class DefaultImpls {
        public static /* synthetic */ Observable postReadAdditionalServicesMessage$default(
                ApiService apiService,
                String legalNumber,
                Object emptyRequest,
                int mask,
                Object handler) {
            // Only a null handler proceeds; any other value throws UnsupportedOperationException
            // before the service is touched.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postReadAdditionalServicesMessage");
            }
            // Bit 2 of mask marks the second argument, emptyRequest, as omitted. With mask 2 or 3
            // it is replaced by new Object(), which Gson writes as {}. With mask 0 or 1 the
            // caller's value is forwarded, and a null body then makes Retrofit throw
            // IllegalArgumentException.
            if ((mask & 2) != 0) {
                emptyRequest = new Object();
            }
            return apiService.postReadAdditionalServicesMessage(legalNumber, emptyRequest);
        }

        public static /* synthetic */ Observable readInformationMessage$default(
                ApiService apiService,
                long informationMessageId,
                String emptyRequest,
                int mask,
                Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: readInformationMessage");
            }
            // Same mask rule: with bit 2 set, the body is replaced by an empty string; otherwise
            // the caller's string is sent as given.
            if ((mask & 2) != 0) {
                emptyRequest = "";
            }
            return apiService.readInformationMessage(informationMessageId, emptyRequest);
        }
    }
}
