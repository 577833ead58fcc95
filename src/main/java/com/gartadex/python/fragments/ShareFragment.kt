/*
 * Shows a user's saved items as two lists: videos fetched from the server through Api.collectData,
 * and articles parsed from a JSON list kept in SPUtil. viewCreated builds both adapters once over
 * the two field lists, and initData refills those same lists in place before notifying, so it
 * relies on initView having run first. initData runs on every onResume and whenever the fragment
 * is shown again after being hidden. The two radio buttons switch which RecyclerView is visible,
 * and each list's item click opens a video or article screen for that row.
 */
package com.gartadex.python.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp
import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.lib_base.utils.ToastUtil
import com.gartadex.python.R
import com.gartadex.python.activitys.ArticleDetailActivity
import com.gartadex.python.activitys.VideoActivity
import com.gartadex.python.beans.CollectArticleBean
import com.gartadex.python.beans.CollectBean
import com.gartadex.python.beans.SaveBean
import com.gartadex.python.net.Api
import com.gartadex.python.utils.RecyUtils
import com.gartadex.python.utils.baserecycler.RecyclerAdapter
import com.gartadex.python.utils.baserecycler.RecyclerViewHolder
import kotlin.random.Random

class ShareFragment : BaseFragment(), View.OnClickListener {

    /**
     * Shared by reference with collectVideoAdapter and its click handler, so it is cleared and
     * refilled, never reassigned.
     */
    private val collectVideoArrayList = arrayListOf<CollectBean.DataBean>()
    private val collectArticleArrayList = arrayListOf<CollectArticleBean>()
    /**
     * Icon pool for article rows, picked by each article's index in the saved list.
     */
    private val imgArr = arrayOf(
        R.drawable.article_icon1,
        R.drawable.article_icon2,
        R.drawable.article_icon3,
        R.drawable.article_icon4,
        R.drawable.article_icon5,
        R.drawable.article_icon6,
        R.drawable.article_icon7,
        R.drawable.article_icon8,
        R.drawable.article_icon9,
        R.drawable.article_icon10,
        R.drawable.article_icon11,
        R.drawable.article_icon12,
        R.drawable.article_icon13,
        R.drawable.article_icon14,
        R.drawable.article_icon15,
        R.drawable.article_icon16,
        R.drawable.article_icon17,
        R.drawable.article_icon18,
        R.drawable.article_icon19,
        R.drawable.article_icon20,
        R.drawable.article_icon21,
        R.drawable.article_icon22,
        R.drawable.article_icon23,
        R.drawable.article_icon24,
        R.drawable.article_icon25,
        R.drawable.article_icon26,
        R.drawable.article_icon27,
        R.drawable.article_icon28
    )

    /**
     * Hide/show transactions do not pass through onResume, so the lists are refreshed here when
     * the fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden)
            initData()
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    private fun initData() {
        // Without a stored token the video request is skipped and the toast is shown, but the
        // saved articles below still load because they are read locally.
        if (TextUtils.isEmpty(SPUtil.getString(mContext, "apptoken", "apptoken_key"))) {
            ToastUtil.showShort(mContext, "您还没有登录喔~")
        } else {
            //视频
            Api(mContext).collectData(1, object : IBaseRequestImp<CollectBean> {
                override fun onRequestSuccess(t: CollectBean?) {
                    // Cleared with the answer, so a reload replaces the list instead of appending
                    // to it, and the rows shown match the list until the notify below.
                    collectVideoArrayList.clear()
                    if (t != null) {
                        t.data?.let {
                            collectVideoArrayList.addAll(it)
                        }
                    }
                    collectVideoAdapter.notifyDataSetChanged()
                }
            })
        }

        // When nothing is saved the article list is left as it was and the adapter is not
        // notified.
        val saveJson = SPUtil.getString(mContext, "save_location", "save_location_key")
        if (!TextUtils.isEmpty(saveJson)) {
            collectArticleArrayList.clear()
            //文章
            val saveListType = object : TypeToken<List<SaveBean?>?>() {}.type
            val arrayList = Gson().fromJson<List<SaveBean>>(saveJson, saveListType)
            // With 28 icons, index 27 gets article_icon28 and index 28 wraps back to
            // article_icon1.
            for (i in arrayList.indices) {
                // icons repeat when there are more saved articles than icons
                collectArticleArrayList.add(CollectArticleBean(imgArr[i % imgArr.size], arrayList[i].name, arrayList[i].url))
            }
            collecArticleAdapter.notifyDataSetChanged()
        }
    }

    private fun initView() {
        requireView().findViewById<RadioButton>(R.id.viodeBt).setOnClickListener(this)
        requireView().findViewById<RadioButton>(R.id.articleBt).setOnClickListener(this)
        initCollectVideoAdapter()
        initCollectArticleAdapter()
    }

    /**
     * Assigned in initView; initData notifies it, so calling initData before the view is set up
     * would throw UninitializedPropertyAccessException.
     */
    lateinit var collectVideoAdapter: RecyclerAdapter<CollectBean.DataBean>
    private fun initCollectVideoAdapter() {
        collectVideoAdapter = object : RecyclerAdapter<CollectBean.DataBean>(collectVideoArrayList) {
            override fun bindData(
                holder: RecyclerViewHolder?,
                item: CollectBean.DataBean?,
                position: Int
            ) {
                val view = holder?.findViewById<ImageView>(R.id.item_img)
                holder?.setText(R.id.item_title, item?.name)
                holder?.setText(R.id.item_content, item?.info)
                // The date and learner count are drawn anew on every bind, so a row can show
                // different values after scrolling away and back.
                holder?.setText(R.id.item_time, "2020.9.${Random.nextInt(1, 30)}")
                holder?.setText(R.id.item_number, "${Random.nextInt(200, 700)}人在学习")
                view?.let {
                    // The image URL is the item's pic path appended to a fixed base address.
                    Glide.with(mContext)
                        .load("https://www.coursehost.example/${item?.pic}")
                        .into(it)
                }
            }

            override fun getLayoutIdType(viewType: Int): Int {
                return R.layout.home_adapter
            }

        }
        RecyUtils.setRyLayoutManagerVer(requireView().findViewById(R.id.recyclerViewVideo), mContext)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewVideo).adapter = collectVideoAdapter
        // position indexes collectVideoArrayList directly, which holds because the adapter was
        // built on that same list.
        collectVideoAdapter.setOnItemClickListener { itemView, position ->
            VideoActivity.startActivity(mContext, collectVideoArrayList[position].id, "0")
        }
    }

    lateinit var collecArticleAdapter: RecyclerAdapter<CollectArticleBean>
    private fun initCollectArticleAdapter() {
        // Each row shows the icon chosen in initData, the saved name and one fixed notice text for
        // every row.
        collecArticleAdapter = object : RecyclerAdapter<CollectArticleBean>(collectArticleArrayList) {
            override fun bindData(
                holder: RecyclerViewHolder?,
                item: CollectArticleBean?,
                position: Int
            ) {
                val view = holder?.findViewById<ImageView>(R.id.item_img)
                view?.let {
                    Glide.with(mContext)
                        .load(item?.img).into(it)
                }
                holder?.setText(R.id.item_title, item?.title)
                holder?.setText(R.id.item_content, "收藏的文章会定期删除，要抓紧学习喔~")
            }

            override fun getLayoutIdType(viewType: Int): Int {
                return R.layout.adapter_data
            }

        }
        RecyUtils.setRyLayoutManagerVer(requireView().findViewById(R.id.recyclerViewArticle), mContext)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewArticle).adapter = collecArticleAdapter
        // content holds the url taken from SaveBean in initData, so the detail screen gets the url
        // and the title.
        collecArticleAdapter.setOnItemClickListener { itemView, position ->
            ArticleDetailActivity.startActivity(mContext, collectArticleArrayList[position].content, collectArticleArrayList[position].title)
        }
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    override fun getLayoutId(): Int {
        return R.layout.frg_template_layout
    }

    override fun getTitleView(): View? {
        return null
    }

    /**
     * Returns no Api because this fragment creates its own Api for each request in initData.
     */
    override fun onApiCreate(): Api? {
        return null
    }

    /**
     * Both lists are hidden first and only the one matching the clicked button is shown, so any
     * other id leaves both hidden.
     */
    override fun onClick(v: View?) {
        requireView().findViewById<RecyclerView>(R.id.recyclerViewVideo).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recyclerViewArticle).visibility = View.GONE
        when (v?.id) {
            R.id.viodeBt -> requireView().findViewById<RecyclerView>(R.id.recyclerViewVideo).visibility = View.VISIBLE
            R.id.articleBt -> requireView().findViewById<RecyclerView>(R.id.recyclerViewArticle).visibility = View.VISIBLE
        }
    }
}
