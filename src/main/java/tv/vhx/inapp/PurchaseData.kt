package tv.vhx.inapp

/** One store purchase. */
data class PurchaseData(val productId: String)
