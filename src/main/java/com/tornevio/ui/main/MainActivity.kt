/*
 * Hosts the four main tabs in a ViewPagerFixed driven by a BottomNavigationView. onCreate fixes
 * the fragment order, and both the navigation listener and the SWITCH_TAB_TWO event select pages
 * by index into it. Playback is paused through VideoPlayerManger on each tab selection and in
 * onPause. Back uses a two-step exit: the first press sets the shared isExit flag and posts a
 * delayed message whose handler clears it, and a second press inside that window leaves to the
 * home screen.
 */
package com.tornevio.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.annotation.RequiresApi
import android.support.design.widget.BottomNavigationView
import android.view.KeyEvent
import android.view.MenuItem

import com.app.hubert.guide.core.Controller
import com.hcplayer.videoplayer.VideoPlayerManger
import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.base.BaseFragment
import com.tornevio.eventbus.BlueBookEventType
import com.tornevio.eventbus.MessageEvent
import com.tornevio.ui.find.FindClassifyFragment
import com.tornevio.ui.home.HomeFragment
import com.tornevio.ui.login.LoginTwoActivity
import com.tornevio.ui.mine.MineFragment
import com.tornevio.ui.video.VideoListClassifyFragment
import com.tornevio.util.BottomNavigationViewHelper
import com.tornevio.util.Config
import com.tornevio.util.SPUtils
import com.tornevio.view.ViewPagerFixed

import es.dmoral.toasty.Toasty

import org.greenrobot.eventbus.Subscribe

/*
首页activity
 */
class MainActivity : BaseActivity(), MainContract.View {

    private lateinit var homeFragment: HomeFragment
    private lateinit var videoListFragment: VideoListClassifyFragment
    private lateinit var findClassifyFragment: FindClassifyFragment
    private lateinit var minefragment: MineFragment

    private lateinit var contentpageradapter: MainVpAdapter
    private lateinit var navigation: BottomNavigationView
    private lateinit var vp: ViewPagerFixed
    /**
     * Page order is home 0, video 1, find 2, mine 3, and both the navigation listener and
     * receiveEvent hard-code these indices.
     */
    private val fragmentList = ArrayList<BaseFragment>()

    private var isLoginout: Boolean = false

    /**
     * Kept in the companion so MyHandler, which has no activity reference, can clear it; every
     * MainActivity instance shares this one flag.
     */
    companion object {
        /**
         * 再按一次退出程序
         */
        var isExit: Boolean = false
    }

    /**
     * Builds a MainComponent from the base component and a MainModel wrapping this activity, which
     * the model later casts back to MainActivity.
     */
    override fun inject(baseActivityComponent: BaseActivityComponent) {
        DaggerMainComponent.builder().baseActivityComponent(baseActivityComponent).mainModel(MainModel(this)).build().inject(this)
    }

    @SuppressLint("NewApi")
    @Subscribe
    override fun receiveEvent(commonEvent: MessageEvent<*>) {
        // SWITCH_TAB_TWO switches to the video tab, LOGIN_SUCC asks the activity container to
        // finish login, and LOG_OUT logs the user out.
        when (commonEvent.eventType) {
            //tab切换
            BlueBookEventType.SWITCH_TAB_TWO -> {
                // Index 1 is both the video menu item and the video page; the menu check and the
                // pager are set separately so the bar and the page agree.
                var menuitem = navigation.menu.getItem(1)
                menuitem.setChecked(true)
                vp.currentItem = 1
            }
            //检查登陆
            BlueBookEventType.LOGIN_SUCC -> {
                appComponent.activitycontainer().finishLogin()
            }
            //登出
            BlueBookEventType.LOG_OUT -> {
                if (isLoginout) {
                    return
                }
                // Set before the teardown so a second LOG_OUT event arriving during it returns early.
                isLoginout = true
                //清空登陆缓存
                SPUtils.remove(this, Config.USERINFOJSON)
                SPUtils.remove(this, Config.TOKEN)
                SPUtils.remove(this, Config.USERFIRST)
                Controller.resetAllLabel(this)
                //结束所有activity
                appComponent.activitycontainer().finishAllActivity()
                val intent = Intent(this, LoginTwoActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navigation = findViewById(R.id.navigation)
        vp = findViewById(R.id.vp)
        //设置vp预加载页面个数
        vp.offscreenPageLimit = 1
        // The listener property is initialized when the activity is constructed, before onCreate
        // runs, so it is non-null here even though it is declared further down.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        //解决图标颜色改变的问题
        navigation.setItemIconTintList(null)
        //取消底部导航的位移模式
        BottomNavigationViewHelper.disableShiftMode(navigation)
        homeFragment = HomeFragment.newInstance("", "")
        videoListFragment = VideoListClassifyFragment.newInstance()
        findClassifyFragment = FindClassifyFragment.newInstance()
        minefragment = MineFragment.newInstance("", "")
        fragmentList.add(homeFragment)
        fragmentList.add(videoListFragment)
        fragmentList.add(findClassifyFragment)
        fragmentList.add(minefragment)
        contentpageradapter = MainVpAdapter(supportFragmentManager, fragmentList)
        vp.adapter = contentpageradapter
        vp.currentItem = 0

    }


    /**
     * Pauses all players, then maps the item id to a page. Returning true marks the item as
     * selected, while an unknown id returns false and leaves the selection unchanged.
     */
    private val mOnNavigationItemSelectedListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            //停止视频播放
            VideoPlayerManger.getInstance().pauseAll()
            when (item.getItemId()) {
                R.id.navigation_home -> {

                    vp.currentItem = 0
                    return true
                }
                R.id.navigation_video -> {

                    vp.currentItem = 1
                    return true
                }
                R.id.navigation_find -> {

                    vp.currentItem = 2
                    return true
                }

                R.id.navigation_mine -> {
                    vp.currentItem = 3
                    return true
                }

            }
            return false
        }
    }

    override fun onPause() {
        super.onPause()
        //停止所有视频
        VideoPlayerManger.getInstance().pauseAll()
    }

    @RequiresApi(21)
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back goes to exit() instead of super.onKeyDown, while every other key keeps the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            exit()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    @RequiresApi(21)
    private fun exit() {
        // Example: a press at t=0 sets isExit and posts message 0 for t=2000 ms. A second press at
        // t=1500 sees true and exits, while one at t=2500 finds the flag cleared and shows the
        // toast again.
        if (!isExit) {
            isExit = true
            // 利用Toast显示提示字符串
            Toasty.normal(getApplicationContext(), getResources().getString(R.string.pressAgainExit)).show()
            // 利用Handler对2秒之内是否再点耍退出程序的动作进行判断
            mHandler.sendEmptyMessageDelayed(0, 2000)
        } else {
            // Opens the launcher home screen, then finishes this activity and the activities
            // tracked by appCxt().
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
            finish()
            appComponent.appCxt().finishAllActivity()
        }
    }

    /**
     * Nested rather than inner, so it holds no activity reference; the no-argument Handler
     * constructor binds it to the looper of the thread that creates the activity.
     */
    class MyHandler : Handler() {
        /*
         接受消息,处理消息 ,此Handler会与当前主线程一块运行
       *重写父类的方法,接收传过来的消息
       */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            isExit = false
        }
    }

    var mHandler: Handler = MyHandler()

}
