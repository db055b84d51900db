/*
 * Gson model of the payment status answer, with result, resultDetails and customParameters each
 * mapping one JSON object onto a nested type. The nested Result carries the code exactly as the
 * server sends it, and a missing object leaves its field null.
 */
package com.fenlevia.tjmel.Models.paymentDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The payment status answer. result.code tells whether the payment went through; the details
 * and custom parameters come with it.
 */
public class PaymentDetails {

    /**
     * Null when the answer has no "result", so check it before calling getCode().
     */
    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("resultDetails")
    @Expose
    private ResultDetails resultDetails;
    @SerializedName("customParameters")
    @Expose
    private CustomParameters customParameters;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public ResultDetails getResultDetails() {
        return resultDetails;
    }

    public void setResultDetails(ResultDetails resultDetails) {
        this.resultDetails = resultDetails;
    }

    public CustomParameters getCustomParameters() {
        return customParameters;
    }

    public void setCustomParameters(CustomParameters customParameters) {
        this.customParameters = customParameters;
    }

    /**
     * The result code of the payment, for example "000.100.110".
     */
    public static class Result {

        /**
         * Kept as the dotted text, not split or parsed, and null when "code" is missing.
         */
        @SerializedName("code")
        @Expose
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
