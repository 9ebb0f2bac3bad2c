/*
 * Wraps an ApiService behind one object that callers use for the app's server calls. Each public
 * method checks every reference parameter with Intrinsics.checkNotNullParameter, which throws
 * before the service is reached. It then returns the Observable from exactly one ApiService call,
 * adding no operators, schedulers, caching or error mapping. The only state is the final
 * apiService given to the constructor, so methods share nothing else and the class enforces no
 * call order; sequences such as check-then-confirm or request-then-verify are left to callers and
 * the server. Many facade names differ from the service methods they reach, so trace an endpoint
 * by the target call, not by the facade name.
 */
package app.api;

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
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * The class and its methods are final, so behaviour cannot be changed by overriding here; to get
 * different responses, construct it with a different ApiService.
 */
public final class ApiFacade {
    /**
     * Set once in the constructor and read by every method, so the facade behaves entirely as the
     * wrapped service does.
     */
    private final ApiService apiService;

    /**
     * Rejecting a null service here is what lets every later method dereference apiService without
     * a check of its own.
     */
    public ApiFacade(ApiService apiService) {
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        this.apiService = apiService;
    }

    /**
     * Amount, duration and rate travel as strings exactly as given; nothing here parses them,
     * checks ranges or formats numbers, so that is the caller's job.
     */
    public final Observable<CreditInstallmentResponse> getCreditInstallment(String amount, String duration, String rate) {
        Intrinsics.checkNotNullParameter(amount, "amount");
        Intrinsics.checkNotNullParameter(duration, "duration");
        Intrinsics.checkNotNullParameter(rate, "rate");
        return this.apiService.getCreditInstallment(amount, duration, rate);
    }

    /**
     * Returns BasicMessageableResponse, whereas the matching submitRepaymentsFer returns
     * SuccesfulResponse, so subscribers to the two calls handle different result types.
     */
    public final Observable<BasicMessageableResponse> submitRepaymentsPer(String dossierNumber, RepaymentsPerRequest repaymentsRequest) {
        Intrinsics.checkNotNullParameter(dossierNumber, "dossierNumber");
        Intrinsics.checkNotNullParameter(repaymentsRequest, "repaymentsRequest");
        return this.apiService.postRepaymentsPer(dossierNumber, repaymentsRequest);
    }

    /**
     * Forwards to getCreditProductParameters with productCode first and bareme second; both are
     * plain strings, so swapping them compiles but sends the wrong values.
     */
    public final Observable<CreditParametersResponse> getCreditParameters(String productCode, String bareme) {
        Intrinsics.checkNotNullParameter(productCode, "productCode");
        Intrinsics.checkNotNullParameter(bareme, "bareme");
        return this.apiService.getCreditProductParameters(productCode, bareme);
    }

    /**
     * Calls postSberAgreements and returns the raw OkHttp ResponseBody instead of a parsed object.
     * The subscriber must read it itself and, because ResponseBody is Closeable, close it. Compare
     * fetchSuccessStatus, which calls postSberAgreementsStatus and gets a typed SuccesfulResponse.
     */
    public final Observable<ResponseBody> fetchUnit() {
        return this.apiService.postSberAgreements();
    }

    /**
     * Takes a GetBanksRequest but goes to postSbpDefaultBank and yields an SbpDefaultBankResponse,
     * not a bank list type.
     */
    public final Observable<SbpDefaultBankResponse> getSbpDefaultBank(GetBanksRequest getBanksRequest) {
        Intrinsics.checkNotNullParameter(getBanksRequest, "getBanksRequest");
        return this.apiService.postSbpDefaultBank(getBanksRequest);
    }

    /**
     * Alternative to login that yields the same LoginResponse type, but from a LoginSberRequest
     * through postSberLogin, so one result handler can serve both login paths.
     */
    public final Observable<LoginResponse> loginSber(LoginSberRequest loginRequest) {
        Intrinsics.checkNotNullParameter(loginRequest, "loginRequest");
        return this.apiService.postSberLogin(loginRequest);
    }

    /**
     * The dictionaries argument is a single string passed through unchanged; this class neither
     * splits nor joins names inside it.
     */
    public final Observable<DictionariesResponse> getDictionaries(String dictionaries) {
        Intrinsics.checkNotNullParameter(dictionaries, "dictionaries");
        return this.apiService.getDictionaries(dictionaries);
    }

    /**
     * Returns PostSbpAgreementResponse, a different type from the SbpAgreementResponse returned by
     * getSbpAgreementCurrent, getSbpAgreementLatest, getSbpAgreementStatus and executeAction.
     */
    public final Observable<PostSbpAgreementResponse> postSbpAgreement(SbpAgreementRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return this.apiService.postSbpAgreement(request);
    }

    /**
     * Goes to getContractDocuments with parameter first and uploadType second; both are strings,
     * so the compiler cannot catch a swap.
     */
    public final Observable<DocumentsResponse> getDocuments(String parameter, String uploadType) {
        Intrinsics.checkNotNullParameter(parameter, "parameter");
        Intrinsics.checkNotNullParameter(uploadType, "uploadType");
        return this.apiService.getContractDocuments(parameter, uploadType);
    }

    /**
     * Registers through postSbpPayRegister; TSP registration is the separate registerSbpTsp call
     * with its own request and response types.
     */
    public final Observable<SbpRegisterAccountResponse> registerSbpAccount(SbpRegisterAccountRequest requestBody) {
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        return this.apiService.postSbpPayRegister(requestBody);
    }

    /**
     * Read side of the email setting, served by getEmailSettings; changeEmail writes it through
     * putEmailSettings.
     */
    public final Observable<EmailResponse> getEmail() {
        return this.apiService.getEmailSettings();
    }

    public final Observable<SbpTspRegisterResponse> registerSbpTsp(SbpTspRegisterRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return this.apiService.postSbpTspRegister(request);
    }

    /**
     * Hands the export type string unchanged to the service's getTelneVia and returns its
     * ExportAccountResponse.
     */
    public final Observable<ExportAccountResponse> exportAccount(String exportType) {
        Intrinsics.checkNotNullParameter(exportType, "exportType");
        return this.apiService.getTelneVia(exportType);
    }

    /**
     * Posts the subscription body through postSubscriptionInfo; getSubscriptionStatus reads status
     * back by device id.
     */
    public final Observable<SuccesfulResponse> sendSubscriptionInfo(SubscriptionInfoRequest requestBody) {
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        return this.apiService.postSubscriptionInfo(requestBody);
    }

    /**
     * Lists information messages. A single message is then passed by its numeric id to
     * getBasicById, which calls readInformationMessage.
     */
    public final Observable<GetInformationMessagesResponse> getInformationMessages() {
        return this.apiService.getInformationMessages();
    }

    /**
     * C2B confirmation has its own request and response types, separate from confirmSbpTransaction
     * and confirmBetweenAccounts.
     */
    public final Observable<TransactionC2BConfirmResponse> confirmTransactionC2B(TransactionC2BConfirmRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return this.apiService.postC2BTransactionConfirm(request);
    }

    /**
     * The only method here whose target address comes from the caller: url and the query map go to
     * fetchUrl as given. The host and parameters therefore depend entirely on the arguments, and
     * nothing here adds, removes or encodes entries.
     */
    public final Observable<QualavelRegionResponse> getQualavelRegion(String url, HashMap<String, String> query) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(query, "query");
        return this.apiService.fetchUrl(url, query);
    }

    /**
     * Write side of the email setting via putEmailSettings; reading is done with getEmail.
     */
    public final Observable<SuccesfulResponse> changeEmail(ChangeEmailRequest changeEmailRequest) {
        Intrinsics.checkNotNullParameter(changeEmailRequest, "changeEmailRequest");
        return this.apiService.putEmailSettings(changeEmailRequest);
    }

    /**
     * Calls the singular getProperty, while getPropertyDetails, with the same argument and return
     * types, calls getProperties; pick by the endpoint wanted, since the signatures cannot tell
     * them apart.
     */
    public final Observable<PropertiesResponse> getPropertyValues(String parameter) {
        Intrinsics.checkNotNullParameter(parameter, "parameter");
        return this.apiService.getProperty(parameter);
    }

    /**
     * Updates only the account part of the agreement; putMineRelBanks updates the banks part, and
     * submitMineRelAccountAndBanks posts both together.
     */
    public final Observable<SuccesfulResponse> putMineRelAccount(PutMineRelAccountRequest requestBody) {
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        return this.apiService.putMineRelAccount(requestBody);
    }

    /**
     * Resolves a QR id to link data through getSbpLinkData; the id is passed without any parsing.
     */
    public final Observable<LinkDataResponse> getLinkData(String qrId) {
        Intrinsics.checkNotNullParameter(qrId, "qrId");
        return this.apiService.getSbpLinkData(qrId);
    }

    /**
     * Counterpart of putMineRelAccount for the bank list; both return only SuccesfulResponse, so
     * any updated state has to be fetched again with getMineRelAccountAndBanks.
     */
    public final Observable<SuccesfulResponse> putMineRelBanks(PutMineRelBanksRequest requestBody) {
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        return this.apiService.putMineRelBanks(requestBody);
    }

    /**
     * Reads through getMineRelAgreement. The same agreement is posted by
     * submitMineRelAccountAndBanks, changed piecewise by the two put methods and removed by
     * deleteMineRelAccount.
     */
    public final Observable<MineRelAccountAndBanksResponse> getMineRelAccountAndBanks() {
        return this.apiService.getMineRelAgreement();
    }

    /**
     * Needs both the binding id, as its own argument, and the body. The same id string is what
     * getRalroRel and deleteRalroRel take.
     */
    public final Observable<PutRalroRelResponse> putRalroRel(String bindingId, PutRalroRelRequest requestBody) {
        Intrinsics.checkNotNullParameter(bindingId, "bindingId");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        return this.apiService.putRalroRel(bindingId, requestBody);
    }

    /**
     * This overload forwards a direction to getDraraLio. getDraraLioCurrent calls the
     * no-argument getDraraLio, and getDraraLioAll uses getSbpPayAccounts.
     */
    public final Observable<DraraLioResponse> getDraraLio(String direction) {
        Intrinsics.checkNotNullParameter(direction, "direction");
        return this.apiService.getDraraLio(direction);
    }

    /**
     * Posts a rating body and returns only SuccesfulResponse.
     */
    public final Observable<SuccesfulResponse> postRate(RateRequest rateRequest) {
        Intrinsics.checkNotNullParameter(rateRequest, "rateRequest");
        return this.apiService.postRate(rateRequest);
    }

    /**
     * The gap size is a string passed unchanged to getNextWorkingDay; no numeric check is made
     * here.
     */
    public final Observable<NextWorkingDayResponse> getNextWorkingDay(String gapSize) {
        Intrinsics.checkNotNullParameter(gapSize, "gapSize");
        return this.apiService.getNextWorkingDay(gapSize);
    }

    /**
     * Reaches postReadAdditionalServicesMessage through ApiService.DefaultImpls. In the $default
     * call, the 2 is a bitmask with bit 1 set, which marks the second parameter as defaulted, so
     * the null in that slot is not used; the last null only fills the bridge's final slot.
     */
    public final Observable<BasicResponse> getBasicByContract(String legalContractNumber) {
        Intrinsics.checkNotNullParameter(legalContractNumber, "legalContractNumber");
        // the request body is left to the interface's default value
        return ApiService.DefaultImpls.postReadAdditionalServicesMessage$default(this.apiService, legalContractNumber, null, 2, null);
    }

    public final Observable<PersonalDataResponse> getPersonalData(String dossierNumber) {
        Intrinsics.checkNotNullParameter(dossierNumber, "dossierNumber");
        return this.apiService.getPersonalData(dossierNumber);
    }

    /**
     * Same pattern as getBasicByContract, with readInformationMessage and mask 2 selecting the
     * default body. The id is a primitive long, so there is no null check, and any value,
     * including 0 or a negative one, is passed on.
     */
    public final Observable<BasicResponse> getBasicById(long informationMessageId) {
        // the request body is left to the interface's default value
        return ApiService.DefaultImpls.readInformationMessage$default(this.apiService, informationMessageId, null, 2, null);
    }

    /**
     * Calls the plural getProperties; see getPropertyValues for the singular variant with an
     * identical signature.
     */
    public final Observable<PropertiesResponse> getPropertyDetails(String parameter) {
        Intrinsics.checkNotNullParameter(parameter, "parameter");
        return this.apiService.getProperties(parameter);
    }

    /**
     * Both refresh methods return RefreshTokenResponse, but this one takes a
     * RefreshAccessTokenRequest and calls postRefreshAccessToken, while refreshToken calls
     * postRefreshDeviceToken.
     */
    public final Observable<RefreshTokenResponse> refreshAccessToken(RefreshAccessTokenRequest refreshTokenRequest) {
        Intrinsics.checkNotNullParameter(refreshTokenRequest, "refreshTokenRequest");
        return this.apiService.postRefreshAccessToken(refreshTokenRequest);
    }

    public final Observable<ReferenceListResponse> getReferenceList() {
        return this.apiService.getReferenceList();
    }

    /**
     * Device-token refresh through postRefreshDeviceToken; the result type matches
     * refreshAccessToken, so one handler can process either.
     */
    public final Observable<RefreshTokenResponse> refreshToken(RefreshTokenRequest refreshTokenRequest) {
        Intrinsics.checkNotNullParameter(refreshTokenRequest, "refreshTokenRequest");
        return this.apiService.postRefreshDeviceToken(refreshTokenRequest);
    }

    /**
     * Lists placed orders through getReferenceOrders; new orders go through submitOrderReference,
     * and a document is fetched per order id with getReferencePdf.
     */
    public final Observable<ReferenceListOrdersResponse> getReferenceListOrders() {
        return this.apiService.getReferenceOrders();
    }

    /**
     * Registration returns only SuccesfulResponse; validateLogin and validatePassword are separate
     * calls, and this method does not invoke them.
     */
    public final Observable<SuccesfulResponse> register(RegistrationRequest registrationRequest) {
        Intrinsics.checkNotNullParameter(registrationRequest, "registrationRequest");
        return this.apiService.postRegistration(registrationRequest);
    }

    /**
     * Fetches the document for one order id from getReferencePdf as a typed ReferencePdfResponse,
     * not as a raw body.
     */
    public final Observable<ReferencePdfResponse> getReferencePdf(String orderID) {
        Intrinsics.checkNotNullParameter(orderID, "orderID");
        return this.apiService.getReferencePdf(orderID);
    }

    /**
     * Contract number and the new-name body are separate arguments to putCreditName.
     */
    public final Observable<SuccesfulResponse> renameCredit(String legalContractNumber, RenameCreditRequest renameCreditRequest) {
        Intrinsics.checkNotNullParameter(legalContractNumber, "legalContractNumber");
        Intrinsics.checkNotNullParameter(renameCreditRequest, "renameCreditRequest");
        return this.apiService.putCreditName(legalContractNumber, renameCreditRequest);
    }

    /**
     * Reads repayment data for a dossier and a date string; submitRepaymentsFer posts and
     * closeDossier deletes through deleteRepaymentsFer.
     */
    public final Observable<RepaymentsFerResponse> getRepaymentsFer(String dossierNumber, String date) {
        Intrinsics.checkNotNullParameter(dossierNumber, "dossierNumber");
        Intrinsics.checkNotNullParameter(date, "date");
        return this.apiService.getRepaymentsFer(dossierNumber, date);
    }

    /**
     * Posts the reset body through postResetPassword; it is separate from the recovery calls
     * requestPasswordRecovery and confirmRecoveryPassword.
     */
    public final Observable<SuccesfulResponse> resetPassword(ResetPasswordRequest resetPasswordRequest) {
        Intrinsics.checkNotNullParameter(resetPasswordRequest, "resetPasswordRequest");
        return this.apiService.postResetPassword(resetPasswordRequest);
    }

    /**
     * The type string selects which parameters are asked for; it is passed unchanged next to the
     * dossier number.
     */
    public final Observable<RepaymentsParametersResponse> getRepaymentsParameters(String dossierNumber, String type) {
        Intrinsics.checkNotNullParameter(dossierNumber, "dossierNumber");
        Intrinsics.checkNotNullParameter(type, "type");
        return this.apiService.getRepaymentsParameters(dossierNumber, type);
    }

    /**
     * Three methods take a ConfirmationSmsRequest and return ConfirmationSmsResponse but reach
     * different service calls: this one postConfirmLoginSms, sendConfirmationSms
     * postConfirmContractLogin, and resendConfirmationSms postConfirmSberLogin.
     */
    public final Observable<ConfirmationSmsResponse> verifyLoginSms(ConfirmationSmsRequest loginRequest) {
        Intrinsics.checkNotNullParameter(loginRequest, "loginRequest");
        return this.apiService.postConfirmLoginSms(loginRequest);
    }

    /**
     * Four strings in a fixed order (dossier number, date, type, amount) go to getRepaymentsPer;
     * all are required and none is parsed, so any reordering compiles but sends the wrong fields.
     */
    public final Observable<RepaymentsPerResponse> getRepaymentsPer(String dossierNumber, String date, String type, String amount) {
        Intrinsics.checkNotNullParameter(dossierNumber, "dossierNumber");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(amount, "amount");
        return this.apiService.getRepaymentsPer(dossierNumber, date, type, amount);
    }

    /**
     * Calls postSberAgreementsStatus with no body and returns a typed result, unlike fetchUnit's
     * raw ResponseBody.
     */
    public final Observable<SuccesfulResponse> fetchSuccessStatus() {
        return this.apiService.postSberAgreementsStatus();
    }

    /**
     * The platform string is passed unchanged to getSberIdParams.
     */
    public final Observable<SberIdParamsResponse> getSberIdParams(String platform) {
        Intrinsics.checkNotNullParameter(platform, "platform");
        return this.apiService.getSberIdParams(platform);
    }

    /**
     * Confirmation step for an SBP transfer. checkSbpTransaction is a separate call, and nothing
     * here requires it to be made first.
     */
    public final Observable<SbpTransactionConfirmResponse> confirmSbpTransaction(SbpTransactionConfirmRequest sbpTransactionRequest) {
        Intrinsics.checkNotNullParameter(sbpTransactionRequest, "sbpTransactionRequest");
        return this.apiService.postSbpTransactionConfirm(sbpTransactionRequest);
    }

    /**
     * Forwards direction then type to getSbpAgreementByType; both are plain strings, so their
     * order matters.
     */
    public final Observable<GetSbpAgreementResponse> getSbpAgreementByDirection(String direction, String type) {
        Intrinsics.checkNotNullParameter(direction, "direction");
        Intrinsics.checkNotNullParameter(type, "type");
        return this.apiService.getSbpAgreementByType(direction, type);
    }

    /**
     * Forwards to postMineRelTransactionConfirm. createMineRelTransaction uses
     * postMineRelTransactionPull with a different request type.
     */
    public final Observable<SuccesfulResponse> createSbpMineRelTransaction(SbpTransactionMineRelRequest transactionRequest) {
        // Unlike createMineRelTransaction, which returns a MineRelTransactionResponse, this
        // returns only SuccesfulResponse.
        Intrinsics.checkNotNullParameter(transactionRequest, "transactionRequest");
        return this.apiService.postMineRelTransactionConfirm(transactionRequest);
    }

    public final Observable<DraraLioResponse> getDraraLioAll() {
        return this.apiService.getSbpPayAccounts();
    }

    /**
     * Contract number and upload body go separately to postUploadDocuments; getDocuments reads
     * documents back by parameter and upload type.
     */
    public final Observable<UploadDocumentsResponse> uploadDocuments(String contractNumber, UploadDocumentsRequest request) {
        Intrinsics.checkNotNullParameter(contractNumber, "contractNumber");
        Intrinsics.checkNotNullParameter(request, "request");
        return this.apiService.postUploadDocuments(contractNumber, request);
    }

    /**
     * Calls getContractSchedule with the dossier number.
     */
    public final Observable<ScheduleResponse> getSchedule(String dossierNumber) {
        Intrinsics.checkNotNullParameter(dossierNumber, "dossierNumber");
        return this.apiService.getContractSchedule(dossierNumber);
    }

    /**
     * Returns only SuccesfulResponse; a rejected login surfaces however the service reports
     * failure, since no mapping is done here.
     */
    public final Observable<SuccesfulResponse> validateLogin(ValidateLoginRequest validateLoginRequest) {
        Intrinsics.checkNotNullParameter(validateLoginRequest, "validateLoginRequest");
        return this.apiService.postValidateLogin(validateLoginRequest);
    }

    /**
     * Check step for a transfer between the client's own accounts; confirmBetweenAccounts is the
     * separate confirm call, and no order is enforced here.
     */
    public final Observable<BetweenMyAccCheckTransactionResponse> checkBetweenMyAccTransaction(CheckBetweenMyAccTransactionRequest requestBody) {
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        return this.apiService.postCheckBetweenMyAccTransaction(requestBody);
    }

    public final Observable<SettingsResponse> getSettings() {
        return this.apiService.getSettings();
    }

    /**
     * Same shape as validateLogin: one request object in, SuccesfulResponse out, through
     * postValidatePassword.
     */
    public final Observable<SuccesfulResponse> validatePassword(ValidatePasswordRequest validatePassword) {
        Intrinsics.checkNotNullParameter(validatePassword, "validatePassword");
        return this.apiService.postValidatePassword(validatePassword);
    }

    /**
     * Returns an SbpCheckTransactionResponse that the caller may use before confirmSbpTransaction;
     * this class does not pass data between the two.
     */
    public final Observable<SbpCheckTransactionResponse> checkSbpTransaction(CheckSbpTransactionRequest checkSbpTransactionRequest) {
        Intrinsics.checkNotNullParameter(checkSbpTransactionRequest, "checkSbpTransactionRequest");
        return this.apiService.postCheckSbpTransaction(checkSbpTransactionRequest);
    }

    public final Observable<StoriesResponse> getStories() {
        return this.apiService.getStories();
    }

    /**
     * Goes to postConfirmContractLogin, despite the parameter name; see verifyLoginSms for the
     * three SMS routes.
     */
    public final Observable<ConfirmationSmsResponse> sendConfirmationSms(ConfirmationSmsRequest confirmationIDRequest) {
        Intrinsics.checkNotNullParameter(confirmationIDRequest, "confirmationIDRequest");
        return this.apiService.postConfirmContractLogin(confirmationIDRequest);
    }

    /**
     * The device id is passed as given to getSubscriptionStatus.
     */
    public final Observable<GetSubscriptionStatusResponse> getSubscriptionStatus(String deviceID) {
        Intrinsics.checkNotNullParameter(deviceID, "deviceID");
        return this.apiService.getSubscriptionStatus(deviceID);
    }

    /**
     * Calls postMineRelTransactionPull; getMineRelTransactionInfo then looks up a transaction by
     * its id string.
     */
    public final Observable<MineRelTransactionResponse> createMineRelTransaction(MineRelTransactionRequest mineRelTransactionRequest) {
        Intrinsics.checkNotNullParameter(mineRelTransactionRequest, "mineRelTransactionRequest");
        return this.apiService.postMineRelTransactionPull(mineRelTransactionRequest);
    }

    public final Observable<MineRelTransactionInfoResponse> getMineRelTransactionInfo(String transactionID) {
        Intrinsics.checkNotNullParameter(transactionID, "transactionID");
        return this.apiService.getMineRelTransactionInfo(transactionID);
    }

    /**
     * Posts the verification body and returns CreditRequestVerificationResponse;
     * sendClientVerification is a separate call that takes no input.
     */
    public final Observable<CreditRequestVerificationResponse> verifyClient(ClientVerificationRequest clientVerificationRequest) {
        Intrinsics.checkNotNullParameter(clientVerificationRequest, "clientVerificationRequest");
        return this.apiService.postClientVerification(clientVerificationRequest);
    }

    /**
     * Needs both the dossier number and the transaction id, in that order;
     * getSbpTransactionsHistory lists transactions for the dossier alone.
     */
    public final Observable<SbpTransactionDetailResponse> getSbpTransactionDetail(String dossierNumber, String transactionId) {
        Intrinsics.checkNotNullParameter(dossierNumber, "dossierNumber");
        Intrinsics.checkNotNullParameter(transactionId, "transactionId");
        return this.apiService.getSbpTransactionDetail(dossierNumber, transactionId);
    }

    /**
     * Calls getSbpAgreement, exactly as getSbpAgreementLatest does; the two are interchangeable.
     */
    public final Observable<SbpAgreementResponse> getSbpAgreementCurrent() {
        return this.apiService.getSbpAgreement();
    }

    public final Observable<SbpTransactionsHistoryResponse> getSbpTransactionsHistory(String dossierNumber) {
        Intrinsics.checkNotNullParameter(dossierNumber, "dossierNumber");
        return this.apiService.getSbpTransactionsHistory(dossierNumber);
    }

    /**
     * Takes no id and removes all bindings through deleteAllTspBindings; getTspBindings lists
     * them.
     */
    public final Observable<DeleteAllTspBindingsResponse> deleteAllTspBindings() {
        return this.apiService.deleteAllTspBindings();
    }

    /**
     * Direction string passed unchanged to getBetweenMyAccounts.
     */
    public final Observable<BetweenMyAccResponse> getBetweenMyAcc(String direction) {
        Intrinsics.checkNotNullParameter(direction, "direction");
        return this.apiService.getBetweenMyAccounts(direction);
    }

    /**
     * Deletes one binding by id; the SuccesfulResponse carries no binding data.
     */
    public final Observable<SuccesfulResponse> deleteRalroRel(String bindingID) {
        Intrinsics.checkNotNullParameter(bindingID, "bindingID");
        return this.apiService.deleteRalroRel(bindingID);
    }

    public final Observable<GetRalroRelResponse> getRalroRel(String bindingId) {
        Intrinsics.checkNotNullParameter(bindingId, "bindingId");
        return this.apiService.getRalroRel(bindingId);
    }

    /**
     * Despite the generic name, this calls deleteSbpAgreement and returns an SbpAgreementResponse.
     */
    public final Observable<SbpAgreementResponse> executeAction() {
        return this.apiService.deleteSbpAgreement();
    }

    public final Observable<TspBindingsResponse> getTspBindings() {
        return this.apiService.getTspBindings();
    }

    /**
     * Calls deleteRepaymentsFer for the dossier; archiveDossier is the same shape but calls
     * deleteRepaymentsPer.
     */
    public final Observable<SuccesfulResponse> closeDossier(String dossierNumber) {
        Intrinsics.checkNotNullParameter(dossierNumber, "dossierNumber");
        return this.apiService.deleteRepaymentsFer(dossierNumber);
    }

    /**
     * Reads the phone through getVoipClientMobilePhone, with no arguments.
     */
    public final Observable<MobilePhoneResponse> getMobilePhone() {
        return this.apiService.getVoipClientMobilePhone();
    }

    /**
     * Calls deleteRepaymentsPer, the delete counterpart of submitRepaymentsPer and
     * getRepaymentsPer.
     */
    public final Observable<SuccesfulResponse> archiveDossier(String dossierNumber) {
        Intrinsics.checkNotNullParameter(dossierNumber, "dossierNumber");
        return this.apiService.deleteRepaymentsPer(dossierNumber);
    }

    public final Observable<RequisitesResponse> getRequisites(String dossierNumber) {
        Intrinsics.checkNotNullParameter(dossierNumber, "dossierNumber");
        return this.apiService.getRequisites(dossierNumber);
    }

    public final Observable<DraraLioResponse> getDraraLioCurrent() {
        return this.apiService.getDraraLio();
    }

    /**
     * Main login through postLogin; loginSber is the alternative path with the same result type.
     */
    public final Observable<LoginResponse> login(LoginRequest loginRequest) {
        Intrinsics.checkNotNullParameter(loginRequest, "loginRequest");
        return this.apiService.postLogin(loginRequest);
    }

    /**
     * Calls getAdditionalServicesList, while getContractMessages calls the service's
     * getAdditionalServices; the names cross, so check the target call when changing either.
     */
    public final Observable<GetAdditionalServicesListResponse> getAdditionalServices(String legalContractNumber) {
        Intrinsics.checkNotNullParameter(legalContractNumber, "legalContractNumber");
        return this.apiService.getAdditionalServicesList(legalContractNumber);
    }

    /**
     * Goes to postConfirmSberLogin, not a resend-specific call; see verifyLoginSms.
     */
    public final Observable<ConfirmationSmsResponse> resendConfirmationSms(ConfirmationSmsRequest confirmationIDRequest) {
        Intrinsics.checkNotNullParameter(confirmationIDRequest, "confirmationIDRequest");
        return this.apiService.postConfirmSberLogin(confirmationIDRequest);
    }

    public final Observable<BasicMessageableResponse> getContractMessages(String legalContractNumber) {
        Intrinsics.checkNotNullParameter(legalContractNumber, "legalContractNumber");
        return this.apiService.getAdditionalServices(legalContractNumber);
    }

    /**
     * Login recovery returns only SuccesfulResponse, unlike requestPasswordRecovery, which returns
     * a ConfirmationIDResponse.
     */
    public final Observable<SuccesfulResponse> recoverLogin(LoginRecoveryRequest loginRecoveryRequest) {
        Intrinsics.checkNotNullParameter(loginRecoveryRequest, "loginRecoveryRequest");
        return this.apiService.postLoginRecovery(loginRecoveryRequest);
    }

    public final Observable<SbpAgreementResponse> getSbpAgreementLatest() {
        return this.apiService.getSbpAgreement();
    }

    /**
     * Sends a new EmptyRequest to postLogout on each call; the caller supplies no body.
     */
    public final Observable<SuccesfulResponse> submitEmptyRequest() {
        return this.apiService.postLogout(new EmptyRequest());
    }

    /**
     * Lists applications through getCreditApplications; getApplicationDetail fetches one by its
     * uuid string.
     */
    public final Observable<ApplicationsResponse> getApplications() {
        return this.apiService.getCreditApplications();
    }

    public final Observable<SuccesfulResponse> submitOrderReference(OrderReferenceRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return this.apiService.postReferenceOrder(request);
    }

    public final Observable<ApplicationDetailResponse> getApplicationDetail(String uuid) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        return this.apiService.getCreditApplicationDetail(uuid);
    }

    /**
     * Posts the recovery confirmation through postConfirmPasswordRecovery and returns a
     * RecoveryPasswordResponse. requestPasswordRecovery is the separate first call; no ordering is
     * enforced here.
     */
    public final Observable<RecoveryPasswordResponse> confirmRecoveryPassword(ConfirmationRecoveryPasswordRequest confirmationRecoveryPasswordRequest) {
        Intrinsics.checkNotNullParameter(confirmationRecoveryPasswordRequest, "confirmationRecoveryPasswordRequest");
        return this.apiService.postConfirmPasswordRecovery(confirmationRecoveryPasswordRequest);
    }

    /**
     * Calls the service's getVelriZa with no arguments.
     */
    public final Observable<VelriZaResponse> getVelriZa() {
        return this.apiService.getVelriZa();
    }

    /**
     * Returns ConfirmationIDResponse, the same type as confirmId, through postPasswordRecovery.
     */
    public final Observable<ConfirmationIDResponse> requestPasswordRecovery(PasswordRecoveryRequest loginRecoveryRequest) {
        Intrinsics.checkNotNullParameter(loginRecoveryRequest, "loginRecoveryRequest");
        return this.apiService.postPasswordRecovery(loginRecoveryRequest);
    }

    /**
     * The property name goes unchanged to getQualariaFaqProperty.
     */
    public final Observable<QualariaFaqPropertyResponse> getQualariaFaqProperty(String propertyName) {
        Intrinsics.checkNotNullParameter(propertyName, "propertyName");
        return this.apiService.getQualariaFaqProperty(propertyName);
    }

    /**
     * Despite the name, this calls activateSbpAgreement, not a status read.
     */
    public final Observable<SbpAgreementResponse> getSbpAgreementStatus() {
        return this.apiService.activateSbpAgreement();
    }

    public final Observable<ClaimsResponse> getClaims() {
        return this.apiService.getClaims();
    }

    /**
     * Confirm step for transfers between own accounts, paired with checkBetweenMyAccTransaction.
     */
    public final Observable<BetweenAccountsResponse> confirmBetweenAccounts(BetweenAccountsConfirmRequest betweenAccountsConfirmRequest) {
        Intrinsics.checkNotNullParameter(betweenAccountsConfirmRequest, "betweenAccountsConfirmRequest");
        return this.apiService.postBetweenAccountsConfirm(betweenAccountsConfirmRequest);
    }

    /**
     * The amount stays a BigDecimal through to getSbpFee, so no rounding or conversion happens
     * here.
     */
    public final Observable<ComissionResponse> getCommission(BigDecimal amount) {
        Intrinsics.checkNotNullParameter(amount, "amount");
        return this.apiService.getSbpFee(amount);
    }

    /**
     * The body type is ClientInfoResponse, the same type getClientInfo returns, so a fetched
     * object can be changed and sent back through postCreditApplication.
     */
    public final Observable<SuccesfulResponse> updateClientInfo(ClientInfoResponse requestBody) {
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        return this.apiService.postCreditApplication(requestBody);
    }

    /**
     * Calls postContractLogin and returns ConfirmationIDResponse.
     */
    public final Observable<ConfirmationIDResponse> confirmId(ConfirmationIDRequest confirmationIDRequest) {
        Intrinsics.checkNotNullParameter(confirmationIDRequest, "confirmationIDRequest");
        return this.apiService.postContractLogin(confirmationIDRequest);
    }

    /**
     * Validation goes through postValidateClientInfo with its own request type, separate from
     * updateClientInfo.
     */
    public final Observable<SuccesfulResponse> validateClientInfo(ClientInfoValidateRequest requestBody) {
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        return this.apiService.postValidateClientInfo(requestBody);
    }

    /**
     * Detail for one contract number; getContracts lists all of them without arguments.
     */
    public final Observable<ContractDetailResponse> getContractDetail(String legalContractNumber) {
        Intrinsics.checkNotNullParameter(legalContractNumber, "legalContractNumber");
        return this.apiService.getContractDetail(legalContractNumber);
    }

    /**
     * Like submitEmptyRequest, builds a new EmptyRequest, but posts it to
     * postCreditProductsCallback.
     */
    public final Observable<SuccesfulResponse> requestEmptyResult() {
        return this.apiService.postCreditProductsCallback(new EmptyRequest());
    }

    public final Observable<ContractsResponse> getContracts() {
        return this.apiService.getContracts();
    }

    /**
     * Posts a log body through postLogs and returns only SuccesfulResponse.
     */
    public final Observable<SuccesfulResponse> logEvent(LoggingRequest loggingRequest) {
        Intrinsics.checkNotNullParameter(loggingRequest, "loggingRequest");
        return this.apiService.postLogs(loggingRequest);
    }

    /**
     * Calls getCountryCodes with no arguments.
     */
    public final Observable<CallingCodesResponse> getCallingCodes() {
        return this.apiService.getCountryCodes();
    }

    /**
     * Posts account and banks together through postMineRelAgreement; the two put methods change
     * them one part at a time.
     */
    public final Observable<SuccesfulResponse> submitMineRelAccountAndBanks(MineRelAccountAndBanksRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return this.apiService.postMineRelAgreement(request);
    }

    /**
     * The creation id is passed unchanged to getClientInfo.
     */
    public final Observable<ClientInfoResponse> getClientInfo(String creationId) {
        Intrinsics.checkNotNullParameter(creationId, "creationId");
        return this.apiService.getClientInfo(creationId);
    }

    /**
     * Dossier number and body are separate arguments; the result is SuccesfulResponse, not
     * BasicMessageableResponse as in submitRepaymentsPer.
     */
    public final Observable<SuccesfulResponse> submitRepaymentsFer(String dossierNumber, RepaymentsFerRequest repaymentsRequest) {
        Intrinsics.checkNotNullParameter(dossierNumber, "dossierNumber");
        Intrinsics.checkNotNullParameter(repaymentsRequest, "repaymentsRequest");
        return this.apiService.postRepaymentsFer(dossierNumber, repaymentsRequest);
    }

    /** Asks the server to send the SMS code that confirms a credit application. */
    public final Observable<SuccesfulResponse> sendClientVerification() {
        // Sends no body: getCreditVerifications takes no arguments, and the result is only
        // SuccesfulResponse.
        return this.apiService.getCreditVerifications();
    }

    /** Deletes the SBP "me-to-me" pull agreement (the chosen account and banks). */
    public final Observable<SuccesfulResponse> deleteMineRelAccount() {
        // No id is passed, so deleteMineRelAgreement's target is not chosen by anything this
        // method sends.
        return this.apiService.deleteMineRelAgreement();
    }
}
