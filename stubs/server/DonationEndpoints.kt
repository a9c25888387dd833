// Stand-in for the blog server (see StubServer): donations to entries and the comments posted with them.
package server

import com.google.gson.JsonParser

/** A donation started with [comment]; once [paid], its comment is posted. */
class ServerDonation(val id: Long, val blogName: String, val entryId: Long, val amount: Int, val comment: String,
                     val password: String?, val paymentId: String, var paid: Boolean)

class ServerComment(val id: Long, val blogName: String, val entryId: Long, val donationId: Long, val author: String?, val content: String)

val ServerState.donations get() = table<ServerDonation>("donations")
val ServerState.comments get() = table<ServerComment>("comments")

private fun Request.entry() = state.entries.firstOrNull { it.id == param("entryId").toLong() && it.blogName == state.blog(param("name")).name }
    ?: throw HttpError(404, "No such entry")

fun Routes.donations() {
    // Body: {"entryId", "amount", "comment", "GUEST_PASSWORD"}; answers the payment's id.
    post("blogs/{name}/entries/{entryId}/donations") {
        val entry = entry()
        val body = JsonParser.parseString(body).asJsonObject
        val amount = body.get("amount")?.asString?.toIntOrNull()?.takeIf { it > 0 } ?: throw HttpError(400, "Invalid amount")
        val id = (state.donations.maxOfOrNull { it.id } ?: 0) + 1
        val donation = ServerDonation(id, entry.blogName, entry.id, amount, body.get("comment")?.asString.orEmpty(),
            body.get("GUEST_PASSWORD")?.takeUnless { it.isJsonNull }?.asString, "pay-$id", false)
        state.donations += donation
        mapOf("dkpgPaymentId" to donation.paymentId)
    }
    // Body: {"tid", "dkpgPaymentId", "approvalInfo", "approvalText"}; the donation is paid and its comment posted.
    post("blogs/{name}/entries/{entryId}/donations/complete") {
        val entry = entry()
        val body = JsonParser.parseString(body).asJsonObject
        val paymentId = body.get("dkpgPaymentId")?.asString
        val donation = state.donations.firstOrNull { it.paymentId == paymentId && it.entryId == entry.id } ?: throw HttpError(404, "No such payment")
        if (body.get("tid")?.asString.isNullOrEmpty()) throw HttpError(400, "No transaction")
        if (donation.paid) throw HttpError(409, "Already paid")
        donation.paid = true
        state.comments += ServerComment((state.comments.maxOfOrNull { it.id } ?: 0) + 1, entry.blogName, entry.id, donation.id,
            state.users.firstOrNull { it.id == state.session }?.nickname, donation.comment)
        mapOf("dkpgPaymentId" to donation.paymentId, "orderStatus" to "PAID")
    }
    // A donation's comments, oldest first.
    get("blogs/{name}/entries/{entryId}/donations/{id}/comments") {
        val entry = entry()
        state.comments.filter { it.entryId == entry.id && it.donationId == param("id").toLong() }.sortedBy { it.id }
            .map { mapOf("id" to it.id, "author" to it.author, "content" to it.content) }
    }
}
