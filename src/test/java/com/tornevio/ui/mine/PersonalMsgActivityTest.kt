/*
 * Covers the profile screen opened from the mine tab: the avatar upload through the image picker,
 * nickname and introduction edits, a phone change with an SMS code, and the real-name check with
 * two ID card photos. openProfile logs in through openMine, taps the header row and waits until
 * the phone row shows the user's number, so each test begins on a loaded profile. Editing screens
 * are opened with openForResult, driven by typing and tapping, and their result is handed back
 * with returnResult. The server store is read afterwards to show that each change was saved and
 * not only displayed.
 */
package com.tornevio.ui.mine

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.text.InputType
import android.view.View
import android.widget.EditText
import com.lzy.imagepicker.ui.ImageGridActivity
import com.tornevio.R
import com.tornevio.ui.main.MainActivity
import com.tornevio.ui.mine.authenticate.AuthenticateActivity
import com.tornevio.ui.mine.introduction.IntroductionActivity
import com.tornevio.ui.mine.name.NameActivity
import com.tornevio.ui.mine.phone.ChangePhoneActivity
import com.tornevio.view.image.glideimageview.GlideImageView
import com.wildma.idcardcamera.camera.CameraActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

class PersonalMsgActivityTest : AccountTest() {

    /**
     * Also returns the main screen's controller, so a test can pause and resume it later.
     */
    private fun openProfile(phone: String): Pair<ActivityController<MainActivity>, Activity> {
        val main = openMine(phone)
        tap(main.get(), R.id.fragment_mine_header_msg)
        val profile = next(main.get(), PersonalMsgActivity::class.java)
        waitFor("profile") { right(profile, R.id.activity_personal_msg_phone) == phone }
        return main to profile
    }

    @Test
    fun profileChangesAvatarNameAndIntroduction() {
        val phone = newUser(login = false)
        val profile = openProfile(phone).second

        // Avatar: the picker stand-in asks the platform for an image, copies it and hands it back.
        val (pickRequest, grid) = openForResult(profile, R.id.activity_personal_msg_head, ImageGridActivity::class.java)
        // The picker grid itself starts a request for an image; answering it with a file Uri feeds
        // a five-byte picture through the upload.
        val chooser = shadowOf(grid).nextStartedActivityForResult.intent
        val picture = File(app.cacheDir, "face.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }
        shadowOf(grid).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        toastAfter(profile.getString(R.string.mine_up_suc)) { returnResult(profile, pickRequest, grid) }
        // The avatar view points at a local .png that exists, and the server file named by the
        // user's photo holds the same five bytes.
        val head = profile.findViewById<GlideImageView>(R.id.activity_personal_msg_head_img).imageUrl!!
        assertTrue(head.endsWith(".png") && File(head).exists())
        assertArrayEquals(picture.readBytes(), server.store().file(user(phone).photo))

        // Nickname: an empty field is not sent; a new one is saved and shown.
        val (nameRequest, name) = openForResult(profile, R.id.activity_personal_msg_name, NameActivity::class.java)
        // An empty nickname leaves the screen open, so nothing is returned or sent.
        type(name, R.id.activity_name_et, "")
        tap(name, R.id.activity_name_tool_done)
        assertFalse(name.isFinishing)
        type(name, R.id.activity_name_et, "小林")
        tap(name, R.id.activity_name_tool_done)
        returnResult(profile, nameRequest, name)
        waitFor("name") { right(profile, R.id.activity_personal_msg_name) == "小林" }
        assertEquals("小林", user(phone).username)

        // Introduction: saved whole, shown cut to 14 characters.
        val (introRequest, intro) = openForResult(profile, R.id.activity_personal_msg_introduction, IntroductionActivity::class.java)
        // The field accepts multi-line text.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, intro.findViewById<EditText>(R.id.activity_intro_et).inputType)
        type(intro, R.id.activity_intro_et, "一二三四五六七八九十甲乙丙丁戊己")
        tap(intro, R.id.activity_intro_tool_done)
        returnResult(profile, introRequest, intro)
        // 16 characters are saved; the row shows the first 14 followed by "...", while the server
        // keeps all 16.
        waitFor("introduction") { right(profile, R.id.activity_personal_msg_introduction) == "一二三四五六七八九十甲乙丙丁..." }
        assertEquals("一二三四五六七八九十甲乙丙丁戊己", user(phone).signature)
    }

    @Test
    fun changePhoneWithSmsCode() {
        val phone = newUser(login = false)
        val profile = openProfile(phone).second
        val (request, change) = openForResult(profile, R.id.activity_personal_msg_phone, ChangePhoneActivity::class.java)
        // The hint names the current number before any code is requested.
        assertEquals("已向手机$phone 发送验证码", text(change, R.id.activity_password_tips))
        tap(change, R.id.activity_change_phone_next)
        assertEquals("请输入验证码！", lastToast())
        tap(change, R.id.activity_change_phone_get_code)
        // The hint becoming visible marks that the code request has been answered; the code is
        // then read from the store.
        waitFor("code sent") { change.findViewById<View>(R.id.activity_password_tips).visibility == View.VISIBLE }
        val code = server.store().lastSmsCode(phone)!!
        // Keeps an 11-digit number that differs from the old one, e.g. 13012345678 becomes 139 +
        // 87654321 = 13987654321.
        val newPhone = "139" + phone.substring(3).reversed()
        type(change, R.id.activity_change_phone_new, newPhone)
        // A wrong code, and a tap without network, change nothing.
        type(change, R.id.activity_change_phone_code, "9$code")
        tap(change, R.id.activity_change_phone_next)
        // The right code is typed only while the active network is null; the previous network is
        // restored afterwards.
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val info = manager.activeNetworkInfo
        val network = shadowOf(manager)
        network.setActiveNetworkInfo(null)
        type(change, R.id.activity_change_phone_code, code)
        tap(change, R.id.activity_change_phone_next)
        network.setActiveNetworkInfo(info)
        // Gives any reply to the two taps time to arrive and runs the main looper, so the checks
        // below see their final effect.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(change.isFinishing)
        // The wrong code and the offline tap left the server's number unchanged.
        assertEquals(phone, user(phone).mobile)
        toastAfter("修改成功！") { tap(change, R.id.activity_change_phone_next) }
        assertTrue(change.isFinishing)
        returnResult(profile, request, change)
        waitFor("new number") { right(profile, R.id.activity_personal_msg_phone) == newPhone }
        // The same password now logs in with the new number, and the old number gets code 11.
        assertEquals(0, code(api("POST", "login", null, "mobile" to newPhone, "password" to "pass1234")))
        assertEquals(11, code(api("POST", "login", null, "mobile" to phone, "password" to "pass1234")))
    }

    /** Takes one side of the ID card through the camera stand-in and hands the photo back. */
    private fun shoot(auth: Activity, side: Int, bytes: ByteArray) {
        val (request, camera) = openForResult(auth, side, CameraActivity::class.java)
        // The camera screen asks for a capture with an EXTRA_OUTPUT Uri. The test writes the bytes
        // to that path and answers OK with no data, so the photo comes only from the file.
        val capture = shadowOf(camera).nextStartedActivityForResult.intent
        File(capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!).writeBytes(bytes)
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null)
        toastAfter("上传成功！") { returnResult(auth, request, camera) }
        // The side's image view now shows a .jpg.
        assertTrue(auth.findViewById<GlideImageView>(side).imageUrl!!.endsWith(".jpg"))
    }

    @Test
    fun realNameCheckUploadsBothSidesAndSubmits() {
        val phone = newUser(login = false)
        val (main, profile) = openProfile(phone)
        // A fresh user is shown as not certified.
        assertEquals("未认证", right(profile, R.id.activity_personal_msg_authentication))
        tap(profile, R.id.activity_personal_msg_authentication)
        val auth = next(profile, AuthenticateActivity::class.java)
        fun submit() = tap(auth, R.id.activity_authenticate_submit)
        submit()
        assertEquals("请输入完整信息！", lastToast())

        shoot(auth, R.id.activity_authenticate_id_face, byteArrayOf(7, 7, 7))
        shoot(auth, R.id.activity_authenticate_id_opposite, byteArrayOf(8, 8))

        type(auth, R.id.activity_authenticate_real_name, "张三")
        // The screen's own ID-number check rejects this number and accepts the one typed next; the
        // platform field is checked after that.
        type(auth, R.id.activity_authenticate_id_nmb, "110105194912310021")
        submit()
        assertEquals("请输入正确身份证号！", lastToast())
        type(auth, R.id.activity_authenticate_id_nmb, "11010519491231002X")
        submit()
        assertEquals("请输入您的所属平台！", lastToast())
        type(auth, R.id.activity_authenticate_profession, "记者")
        toastAfter("提交成功！") { submit() }
        assertTrue(auth.isFinishing)

        // The newest record belongs to this user, and its card files, stored under cards/, hold
        // exactly the bytes of each shot.
        val record = server.store().realNameAuths().last()
        assertEquals(user(phone).id, record.uid)
        assertEquals("11010519491231002X", record.identify_number)
        assertArrayEquals(byteArrayOf(7, 7, 7), server.store().file("cards/" + record.card_front))
        assertArrayEquals(byteArrayOf(8, 8), server.store().file("cards/" + record.card_back))
        // Back on the mine tab, the profile shows the server's state: under review.
        main.pause().resume()
        // Pausing and resuming the main screen makes the mine fragment load the user again;
        // personalCertificate 1 is the state the profile then shows as under review.
        val mine = main.get().supportFragmentManager.fragments.filterIsInstance<MineFragment>()[0]
        waitFor("reloaded") { mine.userDetail!!.personalCertificate == 1 }
        tap(main.get(), R.id.fragment_mine_header_msg)
        val again = next(main.get(), PersonalMsgActivity::class.java)
        assertEquals("审核中", right(again, R.id.activity_personal_msg_authentication))

        // Only a user the server has verified may comment.
        val token = login(phone)
        val comment = arrayOf("aid" to "1", "content" to "写得好", "target" to "0")
        // Submitting the real-name check alone does not lift the comment ban; only setVerified in
        // the store does.
        assertEquals("USER_FORBIDDEN", api("POST", "articles/comments/create", token, *comment)["message"].asString)
        server.store().setVerified(phone, true)
        assertEquals(0, code(api("POST", "articles/comments/create", token, *comment)))
    }
}
