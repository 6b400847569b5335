/*
 * Launch screen that shows a splash image and, 1.5 seconds later, opens MainActivity if a
 * non-empty token is stored or LoginTwoActivity otherwise, then finishes. initData builds a
 * four-page guide pager with one indicator dot per page and an open button on the last page.
 * Leaving with the back key takes two presses within two seconds. The first press sets the shared
 * isExit flag, and MyHandler clears it later.
 */
package com.tornevio.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.annotation.RequiresApi
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tornevio.R
import com.tornevio.http.ApiException
import com.tornevio.ui.login.LoginTwoActivity
import com.tornevio.ui.main.MainActivity
import com.tornevio.util.Config
import com.tornevio.util.DisplayUtil
import com.tornevio.util.SPUtils
import es.dmoral.toasty.Toasty
import kotterknife.bindView

class SplashActivity : AppCompatActivity(), SplashContract.IView {
    private val ivSplash: ImageView by bindView(R.id.iv_splash)
    private val open: TextView by bindView(R.id.open)
    private val viewPager: ViewPager by bindView(R.id.viewPager)
    private val tvGuideSkip: TextView by bindView(R.id.tv_guide_skip)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val showed: Boolean = SPUtils.get(this, Config.SHOWED, false) as Boolean
        // Message 1 is the delayed routing step run by handler. exit() removes it so that leaving
        // with the back key does not still start the next screen.
        handler.sendEmptyMessageDelayed(1, 1500)
        viewPager.visibility = View.GONE
        ivSplash.visibility = View.VISIBLE
    }

    private fun initData() {
        val images: ArrayList<ImageView> = ArrayList<ImageView>()
        val context: Context = this
        val splashView1: ImageView =
                ImageView(context).apply { this.background = this@SplashActivity.resources.getDrawable(R.drawable.splash_1) }
        val splashView2: ImageView =
                ImageView(context).apply { this.background = this@SplashActivity.resources.getDrawable(R.drawable.splash_2) }
        val splashView3: ImageView =
                ImageView(context).apply { this.background = this@SplashActivity.resources.getDrawable(R.drawable.splash_3) }
        val splashView4: ImageView =
                ImageView(context).apply { this.background = this@SplashActivity.resources.getDrawable(R.drawable.splash_4) }

        images.add(splashView1);
        images.add(splashView2);
        images.add(splashView3);
        images.add(splashView4);
        // Adds one 8dp dot with an 8dp right margin to the pots row for each page, so dot index i
        // matches page index i.
        for (i in 0 until images.size) {
            val dot: TextView = TextView(context)
            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 8f), DisplayUtil.dip2px(this, 8f))
            params.setMargins(0, 0, DisplayUtil.dip2px(this, 8f), 0)
            dot.setBackground(resources.getDrawable(R.drawable.pot_back))
            dot.layoutParams = params
            findViewById<LinearLayout>(R.id.pots).addView(dot)
        }
        viewPager.adapter = SplashViewPagerAdapter(images)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            // Every dot is reset to the normal background before the dot at position is
            // highlighted, so only one dot stays marked.
            override fun onPageSelected(position: Int) {

            //遍历图片，让对应下标的小圆点设置为选中状态
            for (i in 0 until images.size) {
                findViewById<LinearLayout>(R.id.pots).getChildAt(i)
                        .setBackground(resources.getDrawable(R.drawable.pot_back))
            }
            findViewById<LinearLayout>(R.id.pots).getChildAt(position)
                    .setBackground(resources.getDrawable(R.drawable.pot_back_selected))
            // Position 3 is the fourth and last page, the only one where the open button is shown.
            if (position == 3) {
                open.visibility = View.VISIBLE
            } else {
                open.visibility = View.GONE
            }
        } override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }
        })
        // Highlights the first dot here because onPageSelected is not called for the starting
        // page.
        findViewById<LinearLayout>(R.id.pots).getChildAt(0)
                .setBackground(resources.getDrawable(R.drawable.pot_back_selected))
        open.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                SPUtils.put(this@SplashActivity, Config.SHOWED, true)
                // Marks the guide as shown, then routes with the same test as handler: a non-empty
                // stored token goes to MainActivity, an empty one to LoginTwoActivity.
                if (SPUtils.get(this@SplashActivity, Config.TOKEN, "") != "") {
                    val intent = Intent(this@SplashActivity, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    val intent = Intent(this@SplashActivity, LoginTwoActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        })
    }


    override fun onError(e: ApiException?) {
    }

    /**
     * Ignores the message's contents: any delivered message routes by the stored token and
     * finishes the splash, so back does not return to it.
     */
    private var handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (SPUtils.get(this@SplashActivity, Config.TOKEN, "") != "") {
                val intent = Intent(this@SplashActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(this@SplashActivity, LoginTwoActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // super is not called for back, so the default finish does not run. exit() chooses between
        // the warning toast and leaving.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit()
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Nested, not inner, so it cannot reach the activity. It only clears the companion's isExit,
     * which closes the window for a second back press.
     */
    class MyHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            isExit = false
        }
    }

    var mHandler: Handler = MyHandler()

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun exit() {
        if (!isExit) {
            isExit = true
            Toasty.normal(applicationContext, resources.getString(R.string.pressAgainExit)).show()
            // After 2000 ms MyHandler resets isExit, so the second press must come within that
            // time.
            mHandler.sendEmptyMessageDelayed(0, 2000)
        } else {
            // The second press opens the home screen, cancels the pending routing message and
            // finishes this activity.
            val intent = Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            handler.removeMessages(1)
            finish()
        }
    }

    companion object {
        /**
         * Lives in the companion so MyHandler can reset it. It is shared by all instances of this
         * activity.
         */
        var isExit: Boolean = false
    }

}
