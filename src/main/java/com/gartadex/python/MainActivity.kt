/*
 * Hosts four tab screens in one container and switches between them from the radio buttons in the
 * tab bar. Each switch runs one fragment transaction: it hides every tab already created, then
 * shows the chosen one or, the first time, creates and adds it. The "mine" tab is opened only when
 * a token is stored; otherwise the login screen starts and the home tab is shown instead. The back
 * key has to be pressed twice within three seconds to close the screen.
 */
package com.gartadex.python

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.RadioButton
import android.widget.Toast

import com.gyf.immersionbar.ImmersionBar
import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.python.activitys.BaseActivity
import com.gartadex.python.activitys.login.LoginActivity
import com.gartadex.python.fragments.HomeFragment
import com.gartadex.python.fragments.MineFragment
import com.gartadex.python.fragments.ShareFragment
import com.gartadex.python.fragments.TextFragment
import com.gartadex.python.net.Api
import com.gartadex.python.utils.ActivityManager
import kotlinx.android.synthetic.main.act_main_layout.*

class MainActivity : BaseActivity() {

    // Each tab field stays null until that tab is first chosen or found among restored fragments;
    // setFragment uses null to choose between adding and showing.
    private var mHomeFragment: HomeFragment? = null

    private var mMineFragment: MineFragment? = null

    private var mTextFragment: TextFragment? = null

    private var mShareFragment: ShareFragment? = null

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init()
        ActivityManager.addActivity(this)
        // After a rotation the tabs come back from the saved state, shown or hidden as they were:
        // track them again instead of adding a new home tab over them.
        supportFragmentManager.fragments.forEach {
            when (it) {
                is HomeFragment -> mHomeFragment = it
                is TextFragment -> mTextFragment = it
                is MineFragment -> mMineFragment = it
                is ShareFragment -> mShareFragment = it
            }
        }
        // Only a fresh start opens the home tab; after a restore the restored tabs keep the
        // visibility they had.
        if (savedInstanceState == null) setFragment(0)
        initClick()
    }

    // The indexes follow the branches in setFragment, not the order of the buttons: "mine" is 2
    // and "share" is 3.
    private fun initClick() {
        // 首页
        homeRb.setOnClickListener { setFragment(0) }
        // 录播
        videoRb.setOnClickListener { setFragment(1) }
        // 分享
        shareRb.setOnClickListener { setFragment(3) }
        // 我的
        mineRb.setOnClickListener { setFragment(2) }
    }

    // The "mine" tab requires a login token; without one the login screen opens and the home tab is shown
    private fun setFragment(indexId: Int) {
        // Every tracked tab is hidden in the same transaction as the show or add, so only the
        // chosen tab is visible after the commit.
        val f = supportFragmentManager.beginTransaction()
        mHomeFragment?.apply { f.hide(this) }
        mTextFragment?.apply { f.hide(this) }
        mMineFragment?.apply { f.hide(this) }
        mShareFragment?.apply { f.hide(this) }

        when (indexId) {
            0 -> if (mHomeFragment == null) {
                mHomeFragment = HomeFragment()
                f.add(R.id.mainFrg, mHomeFragment!!)
            } else
                f.show(mHomeFragment!!)
            1 -> {
                if (mTextFragment == null) {
                    mTextFragment = TextFragment()
                    f.add(R.id.mainFrg, mTextFragment!!)
                } else {

                    f.show(mTextFragment!!)
                }
            }
            2 -> {
                if (!TextUtils.isEmpty(SPUtil.getString(mContext, "apptoken", "apptoken_key")))
                    if (mMineFragment == null) {
                        mMineFragment = MineFragment()
                        f.add(R.id.mainFrg, mMineFragment!!)
                    } else
                        f.show(mMineFragment!!)
                else {
                    LoginActivity.startActivity(mContext)
                    // Checking the home button keeps the tab bar in step with the home tab,
                    // because the tap had just checked the "mine" button.
                    findViewById<RadioButton>(R.id.homeRb).isChecked = true
                    if (mHomeFragment == null) {
                        mHomeFragment = HomeFragment()
                        f.add(R.id.mainFrg, mHomeFragment!!)
                    } else
                        f.show(mHomeFragment!!)

                    // This branch commits and returns on its own, because a second commit of the
                    // same transaction below would throw.
                    f.commit()
                    return
                }
            }
            3 -> if (mShareFragment == null) {
                mShareFragment = ShareFragment()
                f.add(R.id.mainFrg, mShareFragment!!)
            } else
                f.show(mShareFragment!!)
        }
        f.commit()
    }

    // Stays true for three seconds after a first back press; a second press in that window closes
    // the screen.
    private var hasPressedBack = false

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasPressedBack) {
                finish()
            } else {
                hasPressedBack = true
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show()
                // The reset runs 3000 ms later, so a back press after three seconds counts as a
                // first press again.
                Handler().postDelayed({ hasPressedBack = false }, 3000)
            }
            // Returning true consumes the back key, so the first press does not fall through to
            // the default finish.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getTitleView(): View? {
        return null
    }

    // Gives the base class an Api built on this screen's context.
    override fun onApiCreate() = Api(mContext)

    override fun getLayoutId() = R.layout.act_main_layout

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }
    }

}
