/*
 * Referral summary that Gson parses from the my-code response, with @SerializedName mapping JSON
 * keys to shorter property names.
 */
package com.allatix.app.ui.buyer.referral

import com.google.gson.annotations.SerializedName

data class ReferralData(
    @SerializedName("referralCode")  val code:            String,
    @SerializedName("referralLink")  val link:            String,
    @SerializedName("totalReferrals") val totalReferrals: Int,
    @SerializedName("successfulReferrals") val successful: Int,
    @SerializedName("totalEarned")   val totalEarned:     Int,
    @SerializedName("rewardPerReferral") val rewardPer:   Int,
    @SerializedName("refereeDiscount")   val discount:    Int
)
