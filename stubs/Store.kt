package tv.vhx.inapp

/** Stand-in for the app store: unpaid, it completes no purchase. */
object Store {

	var paid = false
	var purchases = emptyList<PurchaseData>()

	fun buy(productId: String, callback: (PurchaseData) -> Unit) {
		if (paid) callback(PurchaseData(productId))
	}
}
