/*
 * Shows three image slots that are each filled by picking one picture and cleared by that slot's
 * delete button. Every constructor inflates the layout and sets up the picker. init(activity) must
 * then be called so that taps have an activity to launch from. A tap on a slot starts the picker
 * with that slot's request code. The host activity must pass its result into onActivityResult,
 * which uses the code to find the slot, shows the image and records its path in picMap. getPicList
 * reads picMap back in slot order.
 */
package com.tornevio.ui.creator.edit.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout

import com.tornevio.R
import com.tornevio.util.imagePicker.GlideLoader
import com.tornevio.view.image.glideimageview.GlideImageView
import com.lcw.library.imagepicker.ImagePicker

class ThreePictureUpView : RelativeLayout,  View.OnClickListener {
    /**
     * These three codes are the keys of picMap and the cases that onActivityResult routes on, so
     * they must stay distinct from each other and from any other request code the host activity
     * uses.
     */
    val REQUEST_SELECT_IMAGES_ONE_CODE = 80
    val REQUEST_SELECT_IMAGES_TWO_CODE = 81
    val REQUEST_SELECT_IMAGES_THREE_CODE = 82

    private lateinit var pic1Group: RelativeLayout
    private lateinit var pic2Group: RelativeLayout
    private lateinit var pic3Group: RelativeLayout
    private lateinit var pic1Giv: GlideImageView
    private lateinit var pic2Giv: GlideImageView
    private lateinit var pic3Giv: GlideImageView
    private lateinit var pic1DelBt: ImageButton
    private lateinit var pic2DelBt: ImageButton
    private lateinit var pic3DelBt: ImageButton
    private lateinit var activity: Activity
    private lateinit var imagePicker: ImagePicker
    // Selected image path per request code; an empty string means no image in that slot
    private var picMap: MutableMap<Int, String> = mutableMapOf(
            REQUEST_SELECT_IMAGES_ONE_CODE to "",
            REQUEST_SELECT_IMAGES_TWO_CODE to "",
            REQUEST_SELECT_IMAGES_THREE_CODE to ""
    )

    /**
     * Each constructor calls initView, so the child views exist whichever constructor the layout
     * inflater picks.
     */
    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * The picker is configured before inflation, and all lateinit views are bound here, so they
     * are ready before init or onClick touch them.
     */
    private fun initView() {
        initImagePicker()
        // The layout is inflated with no parent and then added by hand below, so it becomes this
        // layout's child.
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_three_picture_up, null)
        pic1Group = contentView.findViewById(R.id.view_three_picture_up_pic1_group)
        pic2Group = contentView.findViewById(R.id.view_three_picture_up_pic2_group)
        pic3Group = contentView.findViewById(R.id.view_three_picture_up_pic3_group)
        pic1Giv = contentView.findViewById(R.id.view_three_picture_up_pic1)
        pic2Giv = contentView.findViewById(R.id.view_three_picture_up_pic2)
        pic3Giv = contentView.findViewById(R.id.view_three_picture_up_pic3)
        pic1DelBt = contentView.findViewById(R.id.view_three_picture_up_pic1_delete)
        pic2DelBt = contentView.findViewById(R.id.view_three_picture_up_pic2_delete)
        pic3DelBt = contentView.findViewById(R.id.view_three_picture_up_pic3_delete)
        this.addView(contentView)
    }

    /**
     * Until this runs no listeners are attached, so taps do nothing; it also stores the activity
     * that the picker launches from and that receives the result.
     */
    fun init(activity: Activity) {
        this.activity = activity
        pic1Group.setOnClickListener(this)
        pic2Group.setOnClickListener(this)
        pic3Group.setOnClickListener(this)
        pic1DelBt.setOnClickListener(this)
        pic2DelBt.setOnClickListener(this)
        pic3DelBt.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view throws here; otherwise the id comparisons below pick the slot, which relies
        // on the six views having distinct ids.
        v!!
        if (v.id == pic1Group.id) {
            imagePicker.start(activity, REQUEST_SELECT_IMAGES_ONE_CODE)
        } else if (v.id == pic2Group.id) {
            imagePicker.start(activity, REQUEST_SELECT_IMAGES_TWO_CODE)
        } else if (v.id == pic3Group.id) {
            imagePicker.start(activity, REQUEST_SELECT_IMAGES_THREE_CODE)
        } else if (v.id == pic1DelBt.id) {
            // A cleared slot is stored as an empty string, not removed, so getPicList skips it and
            // the map keeps all three keys.
            picMap.put(REQUEST_SELECT_IMAGES_ONE_CODE, "")
            // INVISIBLE rather than GONE keeps the slot's space, so the other slots stay in place.
            pic1DelBt.visibility = View.INVISIBLE
            pic1Giv.visibility = View.INVISIBLE
        } else if (v.id == pic2DelBt.id) {
            picMap.put(REQUEST_SELECT_IMAGES_TWO_CODE, "")
            pic2DelBt.visibility = View.INVISIBLE
            pic2Giv.visibility = View.INVISIBLE
        } else if (v.id == pic3DelBt.id) {
            picMap.put(REQUEST_SELECT_IMAGES_THREE_CODE, "")
            pic3DelBt.visibility = View.INVISIBLE
            pic3Giv.visibility = View.INVISIBLE
        }


    }


    private fun initImagePicker() {
        imagePicker = ImagePicker.getInstance()
                .setTitle("图片")
                .showCamera(true)
                .showImage(true)
                .showVideo(false)
                .setMaxCount(1)
                .setImageLoader(GlideLoader())

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed picks fall through, so the slot keeps its previous image and path.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return
            }
            // The paths come back under the "selectItems" extra, and only the first is used.
            val images = data.getStringArrayListExtra("selectItems")
            if (images.isEmpty()) return
            val url = images[0]
            // A request code that matches no slot is ignored; picking again for a filled slot
            // overwrites its path and image.
            when (requestCode) {
                REQUEST_SELECT_IMAGES_ONE_CODE -> {
                    pic1DelBt.visibility = View.VISIBLE
                    pic1Giv.visibility = View.VISIBLE
                    picMap.put(REQUEST_SELECT_IMAGES_ONE_CODE, url)
                    pic1Giv.loadImageNormal(url, R.drawable.aritlce_daren_default)
                }
                REQUEST_SELECT_IMAGES_TWO_CODE -> {
                    pic2DelBt.visibility = View.VISIBLE
                    pic2Giv.visibility = View.VISIBLE
                    picMap.put(REQUEST_SELECT_IMAGES_TWO_CODE, url)
                    pic2Giv.loadImageNormal(url, R.drawable.aritlce_daren_default)
                }
                REQUEST_SELECT_IMAGES_THREE_CODE -> {
                    pic3DelBt.visibility = View.VISIBLE
                    pic3Giv.visibility = View.VISIBLE
                    picMap.put(REQUEST_SELECT_IMAGES_THREE_CODE, url)
                    pic3Giv.loadImageNormal(url, R.drawable.aritlce_daren_default)
                }
            }
        }
    }

    /**
     * Builds a new list on each call in slot order, skipping null or empty entries; for example
     * slot one "a", slot two cleared and slot three "c" give ["a", "c"], so the size ranges from
     * zero to three.
     */
    fun getPicList(): ArrayList<String> {
        val list = ArrayList<String>()
        val pic1 = picMap[REQUEST_SELECT_IMAGES_ONE_CODE]
        val pic2 = picMap[REQUEST_SELECT_IMAGES_TWO_CODE]
        val pic3 = picMap[REQUEST_SELECT_IMAGES_THREE_CODE]
        if (pic1 != null && pic1 != "") {
            list.add(pic1)
        }
        if (pic2 != null && pic2 != "") {
            list.add(pic2)
        }
        if (pic3 != null && pic3 != "") {
            list.add(pic3)
        }
        return list
    }
}
