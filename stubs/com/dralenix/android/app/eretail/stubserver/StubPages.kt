// Stand-in for the e-retail platform API: the parts of ERetailStubServer that are not JSON
// platform calls. The sign-in page (the identity provider's page the app opens in a WebView),
// the web checkout page, product images, and the Flipp flyer and store calls.
package com.dralenix.android.app.eretail.stubserver

import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

internal class StubPages(private val st: StubState, private val v: StubViews, private val base: () -> String) {

    // region sign-in

    private fun esc(s: String?) = (s ?: "").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    /** The page the app's SSO flow opens: a sign-in form and a create-account form. */
    fun signInPage(query: Map<String, String>, error: String?, status: Int = 200): StubReply {
        val hidden = listOf("client_id", "redirect_uri", "response_type", "scope", "state")
            .joinToString("") { "<input type=\"hidden\" name=\"$it\" value=\"${esc(query[it])}\">" }
        val page = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1">
            <title>Sign in</title>
            <style>body{font-family:sans-serif;margin:24px;max-width:420px}input{display:block;width:100%;margin:6px 0 12px;padding:8px;box-sizing:border-box}
            button{padding:10px 16px;width:100%}.error{color:#b00020}fieldset{border:1px solid #ccc;margin-bottom:16px}</style></head>
            <body>
            <h1>Sign in</h1>
            ${if (error != null) "<p class=\"error\" id=\"error\">${esc(error)}</p>" else ""}
            <form method="post" action="/v1/connect/signin" id="signin">
              <fieldset><legend>Existing customer</legend>
              <input type="hidden" name="mode" value="signin">$hidden
              <label>Email<input type="email" name="email" id="email" autocomplete="username" required></label>
              <label>Password<input type="password" name="password" id="password" autocomplete="current-password" required></label>
              <button type="submit" id="submit">Sign in</button></fieldset>
            </form>
            <form method="post" action="/v1/connect/signin" id="register">
              <fieldset><legend>New customer</legend>
              <input type="hidden" name="mode" value="register">$hidden
              <label>First name<input name="firstName" id="firstName"></label>
              <label>Last name<input name="lastName" id="lastName"></label>
              <label>Email<input type="email" name="email" id="registerEmail" required></label>
              <label>Password<input type="password" name="password" id="registerPassword" required></label>
              <button type="submit" id="create">Create account</button></fieldset>
            </form>
            <p><a href="ecommauth://auth" id="cancel">Cancel</a></p>
            </body></html>
        """.trimIndent()
        return StubReply.html(page, status)
    }

    /**
     * Checks the form, issues tokens, links the session named in the state to the account and
     * redirects to the app's callback with the tokens (access token first, refresh token last).
     */
    fun signIn(c: StubCall): StubReply {
        val form = c.form()
        val email = form["email"]?.trim().orEmpty()
        val password = form["password"].orEmpty()
        val account = if (form["mode"] == "register") {
            when {
                !email.contains('@') -> return signInPage(form, "Enter a valid email address.", 400)
                password.length < 6 -> return signInPage(form, "The password must have at least 6 characters.", 400)
                st.accountByEmail(email) != null -> return signInPage(form, "An account with this email already exists.", 409)
                else -> st.createAccount(email, password, form["firstName"]?.takeIf { it.isNotBlank() }, form["lastName"]?.takeIf { it.isNotBlank() })
            }
        } else {
            st.accountByEmail(email)?.takeIf { it.password == password }
                ?: return signInPage(form, "The email or password is wrong.", 401)
        }
        val sessionId = form["state"]?.let { runCatching { JsonParser.parseString(it).asJsonObject.str("sessionId") }.getOrNull() }
        sessionId?.let { st.sessions[it] }?.let { st.linkSession(it, account) }
        // The e-retail app names its backend's v1/auth/…-sso as redirect_uri; that backend trades the code and sends
        // the app the tokens at ecommauth://auth, which is done here at once (below).
        if (form["response_type"] == "code" && !form["redirect_uri"].isNullOrBlank() && !form.getValue("redirect_uri").contains("/v1/auth/")) {
            // The code flow (the com.taltelin web sign-in): the app exchanges the code at v1/connect/token.
            val code = st.nextId("code")
            st.authCodes[code] = account.id
            // In OAuth 2.0 the redirect that carries the code must also send back the request's
            // state parameter unchanged whenever the client sent one. This stub reads state only
            // to pick out its sessionId and leaves it off the redirect, so a client that checks
            // state when it returns receives none.
            val target = form.getValue("redirect_uri") + "?code=" + code
            return StubReply(302, "<!DOCTYPE html><html><body><a href=\"${esc(target)}\">Return to the app</a></body></html>".toByteArray(StandardCharsets.UTF_8),
                "text/html; charset=utf-8", mapOf("Location" to target))
        }
        val (access, refresh) = st.issueTokens(account)
        val target = "ecommauth://auth?accessToken=$access&refreshToken=$refresh"
        val body = "<!DOCTYPE html><html><body><p>Signed in. <a href=\"${esc(target)}\">Return to the app</a></p></body></html>"
        return StubReply(302, body.toByteArray(StandardCharsets.UTF_8), "text/html; charset=utf-8", mapOf("Location" to target))
    }

    // endregion

    // region web checkout

    /**
     * The web checkout page the app opens at CART_URL after POST v1/auth/taltelin-sso/cart: the
     * cart sent and a "Place order" form that posts back to `cart`; after an order, its number.
     */
    fun checkoutPage(s: StubSession?, error: String?, order: StubOrder?, status: Int = 200): StubReply {
        val lines = s?.sentLines.orEmpty()
        val priced = lines.map { st.priceLine(PriceLine(it.productId, it.quantity, it.choices)) }
        val body = when {
            order != null -> "<h1>Thank you</h1><p id=\"confirmation\">Order <span id=\"orderNumber\">${esc(order.friendlyOrderId)}</span> is placed. " +
                "Total ${v.money(order.charges.finalTotal)}.</p>"
            lines.isEmpty() -> "<h1>Checkout</h1><p id=\"empty\">Your cart is empty.</p>"
            else -> "<h1>Checkout</h1><table id=\"items\">" + priced.joinToString("") {
                "<tr><td>${esc(it.product.name)}</td><td>${it.line.quantity.toString().removeSuffix(".0")}</td><td>${v.money(it.sale)}</td></tr>"
            } + "</table><p id=\"subtotal\">Subtotal ${v.money(priced.sumOf { it.sale })}</p>" +
                "<form method=\"post\" action=\"cart\" id=\"checkout\"><input type=\"hidden\" name=\"sessionId\" value=\"${esc(s?.id)}\">" +
                "<button type=\"submit\" id=\"placeOrder\">Place order</button></form>"
        }
        val page = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1">
            <title>Checkout</title>
            <style>body{font-family:sans-serif;margin:24px;max-width:420px}td{padding:4px 8px}button{padding:10px 16px;width:100%}.error{color:#b00020}</style></head>
            <body>
            ${if (error != null) "<p class=\"error\" id=\"error\">${esc(error)}</p>" else ""}
            $body
            </body></html>
        """.trimIndent()
        return StubReply.html(page, status)
    }

    // endregion

    // region images

    /** A small solid-color PNG whose color is derived from the name. */
    fun image(name: String): StubReply {
        val rgb = v.colorRgb(name.removeSuffix(".png"))
        val size = 64
        val raw = ByteArrayOutputStream()
        for (y in 0 until size) {
            raw.write(0)
            for (x in 0 until size) {
                raw.write((rgb shr 16) and 0xff)
                raw.write((rgb shr 8) and 0xff)
                raw.write(rgb and 0xff)
            }
        }
        val compressed = ByteArrayOutputStream().also { o -> DeflaterOutputStream(o).use { it.write(raw.toByteArray()) } }.toByteArray()
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        fun chunk(type: String, bytes: ByteArray) {
            data.writeInt(bytes.size)
            val typeBytes = type.toByteArray(StandardCharsets.US_ASCII)
            data.write(typeBytes)
            data.write(bytes)
            val crc = CRC32()
            crc.update(typeBytes)
            crc.update(bytes)
            data.writeInt(crc.value.toInt())
        }
        val header = ByteArrayOutputStream().also { h ->
            DataOutputStream(h).apply { writeInt(size); writeInt(size); writeByte(8); writeByte(2); writeByte(0); writeByte(0); writeByte(0) }
        }.toByteArray()
        chunk("IHDR", header)
        chunk("IDAT", compressed)
        chunk("IEND", ByteArray(0))
        return StubReply(200, out.toByteArray(), "image/png", mapOf("Cache-Control" to "max-age=86400"))
    }

    // endregion

    // region Flipp

    private fun checkFlippToken(c: StubCall) {
        if (c.query["access_token"].isNullOrBlank()) throw ApiError(401, "unauthorized", "access_token is required")
    }

    private fun flyersFor(store: StoreData) = st.data.flyers.filter { f ->
        (f.storeIds.isEmpty() || store.id in f.storeIds) &&
            st.now().isBefore(st.startedAt.plusSeconds((f.validForDays - f.validFromDaysAgo) * 86400L))
    }

    /** Stores near postal_code with how many flyers each has, nearest first. */
    fun flippStores(c: StubCall): StubReply {
        checkFlippToken(c)
        val origin = st.coordinatesOf(c.query["postal_code"])
        val list = st.data.stores.map { s ->
            val d = origin?.let { st.milesBetween(it.first, it.second, s.latitude, s.longitude) }
            s to d
        }.sortedBy { it.second ?: 0.0 }
        return StubReply.json(jArr(list.map { (s, d) ->
            val count = flyersFor(s).size
            val distance = d?.let { "${Math.round(it)} mi" }
            jObj(
                "id" to s.id, "name" to s.name, "address" to s.address1, "city" to s.city, "state" to s.state,
                "postal_code" to s.postalCode, "phone" to s.phone, "merchant_store_code" to s.storeNumber, "distance" to distance,
                "flyer_count" to count, "latitude" to s.latitude, "longitude" to s.longitude
            )
        }))
    }

    /** The flyers of store_code (a store number or id); an unknown code gets 422 as Flipp answers. */
    fun flippFlyers(c: StubCall): StubReply {
        checkFlippToken(c)
        val code = c.query["store_code"].orEmpty()
        val store = st.data.stores.firstOrNull { it.storeNumber == code || it.id == code }
            ?: throw ApiError(422, "UNPROCESSABLE_ENTITY", "Unknown store_code $code")
        return StubReply.json(jArr(flyersFor(store).map { f ->
            val from = st.iso(st.startedAt.minusSeconds(f.validFromDaysAgo * 86400L))
            val to = st.iso(st.startedAt.plusSeconds((f.validForDays - f.validFromDaysAgo) * 86400L))
            val img = v.image(f.image, 400, 600).str("url")
            jObj(
                "id" to f.id, "name" to f.name, "store_code" to store.storeNumber,
                "valid_from" to from, "valid_to" to to, "image_first_page_400w" to img, "thumbnail_image_url" to img,
                "sfml_url" to base() + "flyerkit/flyers/" + URLEncoder.encode(f.id, StandardCharsets.UTF_8)
            )
        }))
    }

    /** The page a flyer's sfml_url opens: the flyer's items, at their deal (a multi-buy by its label) or price. */
    fun flyerPage(id: String): StubReply {
        val f = st.data.flyers.firstOrNull { it.id == id } ?: throw ApiError(404, "NOT_FOUND", "Flyer $id was not found")
        val items = f.productIds.mapNotNull { st.product(it) }
        val rows = items.joinToString("") { p ->
            "<li><img src=\"" + esc(v.image(p.image).str("url")) + "\" width=\"48\" height=\"48\" alt=\"\"> " + esc(p.name) + ": <b>" +
                esc(st.activePromotion(p)?.takeIf { it.salePrice == null }?.label ?: v.money(st.effectivePrice(p))) + "</b></li>"
        }
        return StubReply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(f.name) + "</title></head><body><h1>" +
            esc(f.name) + "</h1><ul>" + rows + "</ul></body></html>")
    }

    // endregion
}
