/*
 * Extension functions that let Kotlin callers use getter and setter calls on the application data
 * classes. Each one reads or writes a single property directly, with no copy, check or default, so
 * anything set through them changes the very object the caller passed in.
 */
package com.beltetro.android.view.credit_request_feature.credit_request_fourth_step

import com.beltetro.android.api.pojo.response.AdditionalInformation
import com.beltetro.android.api.pojo.response.BankAccount
import com.beltetro.android.api.pojo.response.Car
import com.beltetro.android.api.pojo.response.ClientData
import com.beltetro.android.api.pojo.response.ClientInfoResponse
import com.beltetro.android.api.pojo.response.DictionariesResponse
import com.beltetro.android.api.pojo.response.Dictionary
import com.beltetro.android.api.pojo.response.Expenses
import com.beltetro.android.api.pojo.response.FinancialInformation
import com.beltetro.android.api.pojo.response.Income
import com.beltetro.android.api.pojo.response.PlasticCard
import com.beltetro.android.api.pojo.response.Row

// Getter/setter-style access to the application data classes, in the form the fourth step's code
// reads and writes them (clientInfo.getClientData().getAdditionalInformation().getCar() ...).

fun ClientInfoResponse.getClientData(): ClientData = clientData

/**
 * Returns the live nested object, so edits made on it show up in the ClientData that owns it.
 */
fun ClientData.getAdditionalInformation(): AdditionalInformation = additionalInformation

/**
 * Replaces the whole financial block instead of merging into the old one.
 */
fun ClientData.setFinancialInformation(value: FinancialInformation) {
    financialInformation = value
}

fun AdditionalInformation.getCar(): Car? = car

/**
 * The car, bank account and plastic card setters accept null, which clears that part of the
 * additional information.
 */
fun AdditionalInformation.setCar(value: Car?) {
    car = value
}

fun AdditionalInformation.getBankAccount(): BankAccount? = bankAccount

fun AdditionalInformation.setBankAccount(value: BankAccount?) {
    bankAccount = value
}

fun AdditionalInformation.getPlasticCard(): PlasticCard? = plasticCard

fun AdditionalInformation.setPlasticCard(value: PlasticCard?) {
    plasticCard = value
}

/**
 * Takes a non-null Boolean, so this flag can't be cleared the way the optional parts can.
 */
fun AdditionalInformation.setPepOrHavingPepRelatives(value: Boolean) {
    pepOrHavingPepRelatives = value
}

/**
 * The release year is kept as text, and nothing here checks that it is a year.
 */
fun Car.getReleaseYear(): String? = releaseYear

fun Car.setReleaseYear(value: String?) {
    releaseYear = value
}

fun Car.getSourceOfAcquisition(): String? = sourceOfAcquisition

fun Car.setSourceOfAcquisition(value: String?) {
    sourceOfAcquisition = value
}

fun Car.getRegistrationNumber(): String? = registrationNumber

fun Car.setRegistrationNumber(value: String?) {
    registrationNumber = value
}

fun BankAccount.getOpeningYear(): String? = openingYear

fun BankAccount.setOpeningYear(value: String?) {
    openingYear = value
}

fun PlasticCard.getType(): String? = type

fun PlasticCard.setType(value: String?) {
    type = value
}

/**
 * Income and expense amounts are monthly rouble values stored as text, exactly as given.
 */
fun Income.setClientSalaryPerMonthRUB(value: String?) {
    clientSalaryPerMonthRUB = value
}

fun Income.setAdditionalClientIncomePerMonthRUB(value: String?) {
    additionalClientIncomePerMonthRUB = value
}

fun Income.setSeparateFamilyIncomePerMonthRUB(value: String?) {
    separateFamilyIncomePerMonthRUB = value
}

/**
 * The total is stored as passed in; no function here adds up salary, additional income and family
 * income.
 */
fun Income.setTotalIncomePerMonthRUB(value: String?) {
    totalIncomePerMonthRUB = value
}

fun Expenses.setDwellingExpensesPerMonthRUB(value: String?) {
    dwellingExpensesPerMonthRUB = value
}

fun Expenses.setMandatoryChargesPerMonthRUB(value: String?) {
    mandatoryChargesPerMonthRUB = value
}

fun Expenses.setOtherClientLoanPaymentsPerMonthRUB(value: String?) {
    otherClientLoanPaymentsPerMonthRUB = value
}

fun Expenses.setFamilyLoanPaymentsPerMonthRUB(value: String?) {
    familyLoanPaymentsPerMonthRUB = value
}

fun DictionariesResponse.getDictionaries(): List<Dictionary> = dictionaries

fun Row.getValue(): String = value
