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

import jj.n_2;

import kj.h_2;

import mj.a_2;
import mj.b_2;
import mj.f_2;
import mj.k_2;
import mj.o_2;
import mj.p_2;
import mj.s_2;
import mj.t_2;
import mj.u_2;
import mj.x_2;

import uf.i_2;

import wh.e0_2;
import wh.g_2;
import wh.z_2;

/**
 * Declares every backend call with its relative path. Companion.create passes
 * ApiConfig.INSTANCE.getBaseUrl() once into the builder that produces this interface's
 * implementation.
 */
public interface ApiService {
    /**
     * Авторизация
     */

    @k_2("@: NoAuth")
    @o_2("auth/users/login")
    i_2<LoginResponse> postLogin(@a_2 LoginRequest login);

    /**
     * Password recovery starts with the "@: NoAuth" marker. The later validate and reset steps
     * switch to the "@: USE_RECOVERY_TOKEN" marker instead.
     */
    @k_2("@: NoAuth")
    @o_2("auth/users/password/recovery")
    i_2<ConfirmationIDResponse> postPasswordRecovery(@a_2 PasswordRecoveryRequest passwordRecoveryRequest);

    @k_2("@: USE_RECOVERY_TOKEN")
    @o_2("user-management/users/password/validate")
    i_2<SuccesfulResponse> postValidatePassword(@a_2 ValidatePasswordRequest request);

    @k_2("@: USE_RECOVERY_TOKEN")
    @o_2("user-management/users/password/reset")
    i_2<SuccesfulResponse> postResetPassword(@a_2 ResetPasswordRequest request);

    @k_2("@: NoAuth")
    @o_2("auth/users/password/recovery/confirm")
    i_2<RecoveryPasswordResponse> postConfirmPasswordRecovery(@a_2 ConfirmationRecoveryPasswordRequest request);

    @k_2("@: NoAuth")
    @o_2("auth/users/login/confirm")
    i_2<ConfirmationSmsResponse> postConfirmLoginSms(@a_2 ConfirmationSmsRequest request);

    @k_2("@: NoAuth")
    @o_2("auth/contracts/login")
    i_2<ConfirmationIDResponse> postContractLogin(@a_2 ConfirmationIDRequest request);

    @k_2("@: NoAuth")
    @o_2("auth/users/login/recovery")
    i_2<SuccesfulResponse> postLoginRecovery(@a_2 LoginRecoveryRequest loginRecoveryRequest);

    @k_2("@: NoAuth")
    @o_2("auth/contracts/login/confirm")
    i_2<ConfirmationSmsResponse> postConfirmContractLogin(@a_2 ConfirmationSmsRequest request);

    /**
     * Both token refresh calls carry the "@: NoAuth" marker, the same as the initial login.
     */
    @k_2("@: NoAuth")
    @o_2("auth/tokens/refresh-token/refresh")
    i_2<RefreshTokenResponse> postRefreshAccessToken(@a_2 RefreshAccessTokenRequest refreshAccessTokenRequest);

    @k_2("@: NoAuth")
    @o_2("auth/tokens/device-token/refresh")
    i_2<RefreshTokenResponse> postRefreshDeviceToken(@a_2 RefreshTokenRequest refreshTokenRequest);

    /**
     * Logout carries the "@: USE_RECOVERY_TOKEN" marker, the same as password validate and reset,
     * not "@: NoAuth".
     */
    @k_2("@: USE_RECOVERY_TOKEN")
    @o_2("user-management/users/logout")
    i_2<SuccesfulResponse> postLogout(@a_2 EmptyRequest emptyRequest);

    @k_2("@: NoAuth")
    @o_2("auth/providers/sber/login")
    i_2<LoginResponse> postSberLogin(@a_2 LoginSberRequest request);

    @k_2("@: NoAuth")
    @o_2("auth/providers/sber/login/confirm")
    i_2<ConfirmationSmsResponse> postConfirmSberLogin(@a_2 ConfirmationSmsRequest request);

    /**
     * This call and postValidateLogin carry no "@: ..." marker, unlike the other calls in this
     * block.
     */
    @o_2("user-management/users/registration")
    i_2<SuccesfulResponse> postRegistration(@a_2 RegistrationRequest registrationRequest);

    @o_2("user-management/users/login/validate")
    i_2<SuccesfulResponse> postValidateLogin(@a_2 ValidateLoginRequest validateLoginRequest);

    @k_2("@: NoAuth")
    @f_2("auth/providers/sber/params")
    i_2<SberIdParamsResponse> getSberIdParams(@t_2("platform") String platform);



    /**
     * Кредиты
     */
    @f_2("contracts/export")
    i_2<ReferenceListResponse> getReferenceList();

    /**
     * Read and rename share the path contracts/{dossierNumber}. The name in braces is written a
     * second time in the parameter's string, so the two must be changed together.
     */
    @f_2("contracts/{dossierNumber}")
    i_2<ContractDetailResponse> getContractDetail(@s_2("dossierNumber") String dossierNumber);

    @p_2("contracts/{dossierNumber}")
    i_2<SuccesfulResponse> putCreditName(@s_2("dossierNumber") String dossierNumber, @a_2 RenameCreditRequest creditRequest);

    @f_2("contracts")
    i_2<ContractsResponse> getContracts();

    @f_2("credit/applications")
    i_2<ApplicationsResponse> getCreditApplications();

    /**
     * The request type is the same type getClientInfo returns.
     */
    @o_2("credit/applications")
    i_2<SuccesfulResponse> postCreditApplication(@a_2 ClientInfoResponse clientInfoResponse);



    @f_2("contracts/{dossierNumber}/requisites")
    i_2<RequisitesResponse> getRequisites(@s_2("dossierNumber") String dossierNumber);

    /**
     * Contract paths in this block use both {dossierNumber} and {contract_number} placeholders.
     * Each parameter string matches only the placeholder in its own method's path.
     */
    @o_2("contracts/{contract_number}/documents/upload")
    i_2<UploadDocumentsResponse> postUploadDocuments(@s_2("contract_number") String contractNumber,
                                                            @a_2 UploadDocumentsRequest documentsRequest);

    @f_2("stories")
    i_2<StoriesResponse> getStories();

    @f_2("contracts/{dossierNumber}/schedule")
    i_2<ScheduleResponse> getContractSchedule(@s_2("dossierNumber") String dossierNumber);

    @f_2("contracts/{contract_number}/documents")
    i_2<DocumentsResponse> getContractDocuments(@s_2("contract_number") String contractNumber, @t_2("upload_type") String uploadType);

    @f_2("contracts/{contract_number}/personal_data")
    i_2<PersonalDataResponse> getPersonalData(@s_2("contract_number") String contractNumber);

    @f_2("credit/applications/{uuid}")
    i_2<ApplicationDetailResponse> getCreditApplicationDetail(@s_2("uuid") String uuid);

    /**
     * Date, type and amount are passed as plain strings. Whatever text the caller supplies is used
     * as is, unlike getSbpFee, which takes a BigDecimal.
     */
    @f_2("contracts/{contract_number}/repayments/per")
    i_2<RepaymentsPerResponse> getRepaymentsPer(@s_2("contract_number") String contract_number, @t_2("date") String date,
                                                       @t_2("type") String type, @t_2("amount") String amount);

    @f_2("contracts/{contract_number}/repayments/fer")
    i_2<RepaymentsFerResponse> getRepaymentsFer(@s_2("contract_number") String contract_number,
                                                       @t_2("date") String date);

    /**
     * The per and fer repayments each have read, submit and delete calls on one path. Submitting
     * per returns a BasicMessageableResponse, while submitting fer returns a SuccesfulResponse.
     */
    @o_2("contracts/{contract_number}/repayments/per")
    i_2<BasicMessageableResponse> postRepaymentsPer(@s_2("contract_number") String contract_number,
                                                           @a_2 RepaymentsPerRequest request);

    @o_2("contracts/{contract_number}/repayments/fer")
    i_2<SuccesfulResponse> postRepaymentsFer(@s_2("contract_number") String contract_number,
                                                    @a_2 RepaymentsFerRequest request);

    @b_2("contracts/{contract_number}/repayments/fer")
    i_2<SuccesfulResponse> deleteRepaymentsFer(@s_2("contract_number") String contract_number);

    @b_2("contracts/{contract_number}/repayments/per")
    i_2<SuccesfulResponse> deleteRepaymentsPer(@s_2("contract_number") String contract_number);

    @f_2("contracts/{contract_number}/repayments/parameters")
    i_2<RepaymentsParametersResponse> getRepaymentsParameters(@s_2("contract_number") String contract_number,
                                                                     @t_2("type") String type);

    @f_2("contracts/export/orders")
    i_2<ReferenceListOrdersResponse> getReferenceOrders();

    /**
     * The singular "order" path creates an order, while the plural "orders" paths list and fetch
     * them. Keep the spelling exact for each method.
     */
    @o_2("contracts/export/order")
    i_2<SuccesfulResponse> postReferenceOrder(@a_2 OrderReferenceRequest orderReferenceRequest);

    @f_2("contracts/export/orders/{order_id}")
    i_2<ReferencePdfResponse> getReferencePdf(@s_2("order_id") String orderId);

    /**
     * export_type is a single segment after contracts/export. A value of "orders" resolves to the
     * same path as getReferenceOrders, but it is read as an ExportAccountResponse.
     */
    @f_2("contracts/export/{export_type}")
    i_2<ExportAccountResponse> getTelneVia(@s_2("export_type") String export_type);

    @f_2("claims")
    i_2<ClaimsResponse> getClaims();

    /**
     * СБП
     */
    @o_2("transfer-systems/SBP/transaction/check")
    i_2<SbpCheckTransactionResponse> postCheckSbpTransaction(@a_2 CheckSbpTransactionRequest checkSbpTransactionRequest);

    @o_2("transfer-systems/SBP/transaction/confirm")
    i_2<SbpTransactionConfirmResponse> postSbpTransactionConfirm(@a_2 SbpTransactionConfirmRequest request);

    @f_2("accounts/{dossierNumber}/transactions")
    i_2<SbpTransactionsHistoryResponse> getSbpTransactionsHistory(@s_2("dossierNumber") String dossierNumber);

    @f_2("accounts/{dossierNumber}/transactions/{transactionId}")
    i_2<SbpTransactionDetailResponse> getSbpTransactionDetail(@s_2("dossierNumber") String dossierNumber, @s_2("transactionId") String transactionId);

    @f_2("transfer-systems/SBP/agreement")
    i_2<SbpAgreementResponse> getSbpAgreement();

    /**
     * This uses the same path and annotation as getSbpAgreement. Only the direction and type
     * parameters and the response type differ.
     */
    @f_2("transfer-systems/SBP/agreement")
    i_2<GetSbpAgreementResponse> getSbpAgreementByType(@t_2("direction") String direction, @t_2("type") String type);

    @f_2("transfer-systems/SBP/pull-m2m/agreement")
    i_2<MineRelAccountAndBanksResponse> getMineRelAgreement();

    @f_2("transfer-systems/SBP/linkData")
    i_2<LinkDataResponse> getSbpLinkData(@t_2("qrId") String qrId);

    @b_2("transfer-systems/SBP/pull-m2m/agreement")
    i_2<SuccesfulResponse> deleteMineRelAgreement();

    @b_2("transfer-systems/SBP/agreement")
    i_2<SbpAgreementResponse> deleteSbpAgreement();

    /**
     * activateSbpAgreement and postSbpAgreement share the same path and annotation. This one takes
     * no arguments, the other takes an SbpAgreementRequest, and they return different types.
     */
    @o_2("transfer-systems/SBP/agreement")
    i_2<SbpAgreementResponse> activateSbpAgreement();

    @o_2("transfer-systems/SBP/agreement")
    i_2<PostSbpAgreementResponse> postSbpAgreement(@a_2 SbpAgreementRequest request);

    @o_2("transfer-systems/SBP/pull-m2m/agreement")
    i_2<SuccesfulResponse> postMineRelAgreement(@a_2 MineRelAccountAndBanksRequest request);

    @o_2("transfer-systems/SBP/default-bank")
    i_2<SbpDefaultBankResponse> postSbpDefaultBank(@a_2 GetBanksRequest request);

    @f_2("transfer-systems/internal/accounts")
    i_2<BetweenMyAccResponse> getBetweenMyAccounts(@t_2("direction") String direction);

    @f_2("transfer-systems/SBP/accounts")
    i_2<DraraLioResponse> getDraraLio();

    @f_2("transfer-systems/sbpay/accounts")
    i_2<DraraLioResponse> getSbpPayAccounts();

    @f_2("transfer-systems/SBP/pull-m2m/accounts")
    i_2<DraraLioResponse> getMineRelAccounts(@t_2("direction") String direction);

    @f_2("transfer-systems/SBP/banks")
    i_2<VelriZaResponse> getVelriZa();

    /**
     * The amount is a BigDecimal here, whereas the repayment and installment calls take their
     * amounts as strings.
     */
    @f_2("transfer-systems/SBP/fee")
    i_2<ComissionResponse> getSbpFee(@t_2("amount") BigDecimal amount);

    @p_2("transfer-systems/SBP/pull-m2m/agreement/account")
    i_2<SuccesfulResponse> putMineRelAccount(@a_2 PutMineRelAccountRequest request);

    @o_2("transfer-systems/SBP/pull-m2m/transaction/confirm")
    i_2<SuccesfulResponse> postMineRelTransactionConfirm(@a_2 SbpTransactionMineRelRequest request);

    @p_2("transfer-systems/SBP/pull-m2m/agreement/banks")
    i_2<SuccesfulResponse> putMineRelBanks(@a_2 PutMineRelBanksRequest request);

    @o_2("transfer-systems/internal/transaction/confirm")
    i_2<BetweenAccountsResponse> postBetweenAccountsConfirm(@a_2 BetweenAccountsConfirmRequest request);

    @o_2("transfer-systems/internal/transaction/check")
    i_2<BetweenMyAccCheckTransactionResponse> postCheckBetweenMyAccTransaction(@a_2 CheckBetweenMyAccTransactionRequest request);

    @o_2("transfer-systems/SBP/pull-m2m/transaction/pull")
    i_2<MineRelTransactionResponse> postMineRelTransactionPull(@a_2 MineRelTransactionRequest request);

    @o_2("transfer-systems/sbpay/register")
    i_2<SbpRegisterAccountResponse> postSbpPayRegister(@a_2 SbpRegisterAccountRequest request);

    @f_2("transfer-systems/SBP/pull-m2m/transactions/{transaction_id}")
    i_2<MineRelTransactionInfoResponse> getMineRelTransactionInfo(@s_2("transaction_id") String transactionId);

    @o_2("transfer-systems/SBP/c2b/transaction/confirm")
    i_2<TransactionC2BConfirmResponse> postC2BTransactionConfirm(@a_2 TransactionC2BConfirmRequest request);

    @f_2("transfer-systems/SBP/tsp/binding")
    i_2<TspBindingsResponse> getTspBindings();

    @b_2("transfer-systems/SBP/tsp/binding")
    i_2<DeleteAllTspBindingsResponse> deleteAllTspBindings();

    @o_2("transfer-systems/SBP/tsp/register")
    i_2<SbpTspRegisterResponse> postSbpTspRegister(@a_2 SbpTspRegisterRequest request);

    /**
     * Reading a binding uses {bindingId}, while update and delete use {binding_id}. Each parameter
     * string matches only its own path.
     */
    @f_2("transfer-systems/SBP/tsp/binding/{bindingId}")
    i_2<GetRalroRelResponse> getRalroRel(@s_2("bindingId") String bindingId);

    @p_2("transfer-systems/SBP/tsp/binding/{binding_id}")
    i_2<PutRalroRelResponse> putRalroRel(@s_2("binding_id") String bindingId, @a_2 PutRalroRelRequest request);

    @b_2("transfer-systems/SBP/tsp/binding/{binding_id}")
    i_2<SuccesfulResponse> deleteRalroRel(@s_2("binding_id") String bindingId);

    @o_2("logging/logs")
    i_2<SuccesfulResponse> postLogs(@a_2 LoggingRequest request);

    @f_2("inform")
    i_2<GetInformationMessagesResponse> getInformationMessages();

    /**
     * The message id is a long in the path. When a caller omits emptyRequest,
     * readInformationMessage$default fills it in.
     */
    @o_2("inform/{information_message_id}/read")
    i_2<BasicResponse> readInformationMessage(
            @s_2("information_message_id") long informationMessageId,
            @a_2 String emptyRequest
    );

    /**
     * Пакет услуг
     */
    @f_2("contracts/{legal_contract_number}/additional-services-list")
    i_2<GetAdditionalServicesListResponse> getAdditionalServicesList(@s_2("legal_contract_number") String legalNumber);

    @f_2("contracts/{legal_contract_number}/additional-services")
    i_2<BasicMessageableResponse> getAdditionalServices(@s_2("legal_contract_number") String legalNumber);

    /**
     * emptyRequest is declared as Object here but as String in readInformationMessage.
     * DefaultImpls supplies a different default for each.
     */
    @o_2("contracts/{legal_contract_number}/additional-services/document-read")
    i_2<BasicResponse> postReadAdditionalServicesMessage(
            @s_2("legal_contract_number") String legalNumber,
            @a_2 Object emptyRequest
    );

    /**
     * Параметры
     */
    @f_2
    i_2<QualavelRegionResponse> fetchUrl(@x_2 String url, @u_2 Map<String, String> queryParams);


    @f_2("settings/voip-client-mobile-phone")
    i_2<MobilePhoneResponse> getVoipClientMobilePhone();

    @f_2("settings")
    i_2<SettingsResponse> getSettings();

    /**
     * Validation and getClientInfo share the path credit/client/info. Only getClientInfo takes
     * creationId.
     */
    @o_2("credit/client/info")
    i_2<SuccesfulResponse> postValidateClientInfo(@a_2 ClientInfoValidateRequest request);

    @f_2("credit/client/info")
    i_2<ClientInfoResponse> getClientInfo(@t_2("creationId") String creationId);

    @o_2("credit/client/verifications")
    i_2<CreditRequestVerificationResponse> postClientVerification(@a_2 ClientVerificationRequest request);

    @f_2("credit/client/verifications")
    i_2<SuccesfulResponse> getCreditVerifications();

    @f_2("properties/json/{property_name}")
    i_2<QualariaFaqPropertyResponse> getQualariaFaqProperty(@s_2("property_name") String property_name);


    @f_2("settings/email")
    i_2<EmailResponse> getEmailSettings();

    @f_2("dictionaries/country-codes")
    i_2<CallingCodesResponse> getCountryCodes();

    /**
     * A dictionaryNames value of "country-codes" resolves to the same path as getCountryCodes.
     */
    @f_2("dictionaries/{dictionaryNames}")
    i_2<DictionariesResponse> getDictionaries(@s_2("dictionaryNames") String dictionaryNames);

    @f_2("credit/products/{productCode}/parameters")
    i_2<CreditParametersResponse> getCreditProductParameters(@s_2("productCode") String productCode,
                                                                    @t_2("bareme") String bareme);

    @f_2("credit/installment")
    i_2<CreditInstallmentResponse> getCreditInstallment(@t_2("amount") String amount,
                                                               @t_2("duration") String duration,
                                                               @t_2("rate") String rate);

    @o_2("credit/products/callback")
    i_2<SuccesfulResponse> postCreditProductsCallback(@a_2 EmptyRequest request);

    /**
     * A parameter value of "next-working-day" resolves to the same path as getNextWorkingDay, but
     * without gap_size and with a different response type.
     */
    @f_2("properties/{parameter}")
    i_2<PropertiesResponse> getProperty(@s_2("parameter") String parameter);

    @f_2("properties/next-working-day")
    i_2<NextWorkingDayResponse> getNextWorkingDay(@t_2("gap_size") String gapSize);

    @f_2("properties/{property_names}")
    i_2<PropertiesResponse> getProperties(@s_2("property_names") String property_names);

    @f_2("settings/subscription-info/{device_id}")
    i_2<GetSubscriptionStatusResponse> getSubscriptionStatus(@s_2("device_id") String deviceId);

    @o_2("settings/subscription-info")
    i_2<SuccesfulResponse> postSubscriptionInfo(@a_2 SubscriptionInfoRequest request);

    @o_2("settings/agreements/sber")
    i_2<e0_2> postSberAgreements();

    @p_2("settings/email")
    i_2<SuccesfulResponse> putEmailSettings(@a_2 ChangeEmailRequest request);

    @o_2("rate")
    i_2<SuccesfulResponse> postRate(@a_2 RateRequest request);

    /**
     * Companion holds no state, so every call to create returns an independent service.
     */
    Companion instance = Companion.instance;

    final class Companion {
        static final Companion instance = new Companion();

        private Companion() {}

        /**
         * Builds a new client and service on every call. The choice of client follows
         * ApiConfig.INSTANCE.getUatServer() at the moment of the call and is not re-checked later
         * by the returned service. The context is handed to AuthInterceptor in both branches.
         */
        public final ApiService create(Context context) {
            // All four sha256 values are registered for the same wildcard host pattern. This list
            // is attached only in the non-test branch below.
            g_2 certificate = new g_2.a_2()
                    .a("*.mobile-app.example", "sha256/8dVvz9E52OidFg/apkt+JqNe0E9EzPVqKPhpdd02GZY=")
                    .a("*.mobile-app.example", "sha256/hETpgVvaLC0bvcGG3t0cuqiHvr4XyP2MTwCiqhgRWwU=")
                    .a("*.mobile-app.example", "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A=")
                    .a("*.mobile-app.example", "sha256/IY+OHAu3TPcuolQIlGyJdj+vjKyfy1GIlMVIaA6Kk1c=")
                    .b();

            z_2.a_2 builder;

            // The test server is checked against the platform's trusted certificates; otherwise the pinned certificates are enforced
            if (ApiConfig.INSTANCE.getUatServer()) {
                // The test branch starts from the client built by TrustAllClientFactory. The
                // certificate list built above is never passed here.
                z_2 client = TrustAllClientFactory.instance.createTrustAllClient();
                builder = client.z()
                        .a(new AuthInterceptor(context));
            } else {
                // AuthInterceptor is added in both branches, so every call passes through it
                // whichever server is selected.
                builder = new z_2()
                        .z()
                        .e(certificate)
                        .a(new AuthInterceptor(context));
            }

            // The three 30-second limits are set after the branch, so both the test client and the
            // pinned client get identical values.
            z_2.a_2 client = builder
                    .f(30, TimeUnit.SECONDS)
                    .P(30, TimeUnit.SECONDS)
                    .S(30, TimeUnit.SECONDS);

            // The date pattern has no zone offset and no fractional seconds. This one instance is
            // handed to the service builder below.
            lc.f_2 gson = new lc.g_2()
                    .e("yyyy-MM-dd'T'HH:mm:ss")
                    .b();

            // The base URL is read from ApiConfig only here. A later change in ApiConfig takes
            // effect only after a new call to create.
            n_2 retrofit = new n_2.b_2()
                    .a(h_2.d())
                    .b(lj.a_2.d(gson))
                    .c(ApiConfig.INSTANCE.getBaseUrl())
                    .g(client.b())
                    .e();

            return retrofit.d(ApiService.class);
        }
    }

    /**
     * Despite its name, the client it builds sends certificate checks to TrustAllCertificates,
     * which delegates them to the platform trust store. Host names go to the platform's default
     * verifier.
     */
    final class TrustAllClientFactory {
        public static final TrustAllClientFactory instance = new TrustAllClientFactory();

        private TrustAllClientFactory() {}

        /**
         * Returns whatever the platform's default hostname verifier decides. A host that does not
         * match the certificate yields false.
         */
        private static final boolean verifyAllHosts(String hostName, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
        }

        /**
         * Any failure while setting up TLS is rethrown as a RuntimeException, so create throws
         * instead of returning a client. This includes an IllegalStateException from the
         * TrustAllCertificates constructor.
         */
        public final z_2 createTrustAllClient() {
            try {
                final TrustManager[] trustAllCerts = new TrustManager[]{
                        new TrustAllCertificates()
                };
                SSLContext sslContext = SSLContext.getInstance("SSL");
                // No custom key managers are supplied; only the trust side is replaced.
                sslContext.init(null, trustAllCerts, new SecureRandom());
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                z_2.a_2 builder = new z_2.a_2();
                // The cast holds because the array's only element is a TrustAllCertificates. The
                // same instance backs both the SSLContext and the builder.
                builder.R(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
                builder.N((hostName, session) -> verifyAllHosts(hostName, session));
                return builder.b();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * These static helpers fill in omitted trailing arguments. The bit value 2 in mask marks the
     * second argument as omitted.
     */
    final class DefaultImpls {
        public static /* synthetic */ i_2 postReadAdditionalServicesMessage$default(
                ApiService apiService,
                String legalNumber,
                Object emptyRequest,
                int mask,
                Object handler) {
            // Any non-null handler always throws, so only null is accepted.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postReadAdditionalServicesMessage");
            }
            // Only bit value 2 is checked, because legalNumber has no default. For example, mask 2
            // replaces emptyRequest with a new Object, while mask 0 or 1 passes the caller's value
            // through, even if it is null.
            if ((mask & 2) != 0) {
                emptyRequest = new Object();
            }
            return apiService.postReadAdditionalServicesMessage(legalNumber, emptyRequest);
        }

        public static /* synthetic */ i_2 readInformationMessage$default(
                ApiService apiService,
                long informationMessageId,
                String emptyRequest,
                int mask,
                Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: readInformationMessage");
            }
            // Mask 2 replaces emptyRequest with an empty string. Mask 0 passes the caller's value
            // through, null included.
            if ((mask & 2) != 0) {
                emptyRequest = "";
            }
            return apiService.readInformationMessage(informationMessageId, emptyRequest);
        }
    }
}
