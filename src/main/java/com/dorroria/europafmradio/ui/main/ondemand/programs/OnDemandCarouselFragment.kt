/*
 * Shows on-demand programs in a looping ViewPager2 carousel, with a title, presenters, schedule
 * and listen button below it that follow the selected page, and a row of circle indicators.
 * onViewCreated reads the tab type and property from the arguments and subscribes to the
 * presenter. onResume registers the page callback and the transformer, then asks the presenter to
 * load programs for the property; onPause removes both. Each programs emission resizes the pager,
 * installs a new adapter, jumps to a start position far from zero and rebuilds the indicators. A
 * selected-program event opens the detail screen through the item's "self" link.
 */
package com.dorroria.europafmradio.ui.main.ondemand.programs

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.FragmentOndemandCarouselBinding
import com.dorroria.europafmradio.extension.formatListWithConjunction
import com.dorroria.europafmradio.extension.hideLoading
import com.dorroria.europafmradio.extension.showLoading
import com.dorroria.europafmradio.ui.dialogs.audiosleep.MultiActionClickListener
import com.dorroria.europafmradio.ui.main.MainTrackeableFragment
import com.dorroria.europafmradio.ui.main.ondemand.programs.adapter.CarouselViewPagerAdapter
import com.dorroria.europafmradio.ui.main.ondemand.programs.viewpagertransformer.CarouselViewPagerTransformer
import com.dorroria.europafmradio.ui.main.ondemand.programs.viewpagertransformer.TabletCarouselViewPagerTransformer
import com.dorroria.europafmradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.OnDemandTabTypeEnum
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.extension.isTablet
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.pow
import kotlin.math.sqrt

class OnDemandCarouselFragment : Fragment(), MainTrackeableFragment {

	/**
	 * Non-null only between onCreateView and onDestroyView; every use goes through binding? so
	 * late callbacks do nothing.
	 */
	private var binding: FragmentOndemandCarouselBinding? = null

	/**
	 * Set from the arguments in onViewCreated; onResume loads programs only while this is
	 * non-null.
	 */
	private var property: PropertyVO? = null

	private var onDemandType: OnDemandTabTypeEnum? = OnDemandTabTypeEnum.TYPE_PROGRAMS

	private val viewModel: OnDemandProgramsPresenter by viewModel<OnDemandProgramsPresenterImpl>()
	val presenter: OnDemandProgramsPresenter get() = viewModel

	/**
	 * One ImageView per program, in program order, replaced on every programs emission so its size
	 * matches the adapter's items.
	 */
	var indicatorViews: ArrayList<View> = arrayListOf()
	private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
		override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
			// no impl
		}

		override fun onPageScrollStateChanged(state: Int) {
			// no impl
		}

		// Pager positions grow past the list size, so the item is position modulo size: with 5
		// items, position 503 shows item 3. On an empty list the texts are left unchanged.
		override fun onPageSelected(position: Int) {
			binding?.run {
				(viewPagerCarousel.adapter as? CarouselViewPagerAdapter)?.run {
					val item = items.takeIf { it.isNotEmpty() }?.get(position % items.size)
					item?.run {
						onDemandTitle.text = name
						onDemandPresenters.text = presenters?.let { it.formatListWithConjunction(requireContext()) }
						onDemandSchedule.text = schedule
						listenNowButton.setOnClickListener(
							MultiActionClickListener(1, this@OnDemandCarouselFragment, this)
						)
					}
				}
			}

			// Resets every dot first; index 0 keeps its own "first" drawable unless the step below
			// marks it selected.
			indicatorViews.forEachIndexed { index, _ ->
				(indicatorViews[index] as ImageView).setImageResource(
					when (index) {
						0 -> R.drawable.ic_circle_pager_first
						else -> R.drawable.ic_circle_pager_unselected
					}
				)
			}

			(binding?.viewPagerCarousel?.adapter as? CarouselViewPagerAdapter)?.run {
				// Uses the same modulo mapping as above and falls back to dot 0 when there are no
				// items.
				if (indicatorViews.isNotEmpty()) {
					(indicatorViews[items.takeIf { it.isNotEmpty() }?.let { position % it.size } ?: 0] as ImageView).setImageResource(
						R.drawable.ic_circle_pager_selected
					)
				}
			}
		}
	}

	// region Overrides

	override fun setTrackingEnabled(enabled: Boolean) {
		viewModel.sendPageMetrics(enabled)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val v =  FragmentOndemandCarouselBinding.inflate(inflater, container, false)

		binding = v

		return v.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	/**
	 * Unregistering here keeps the callback from being registered twice when onResume runs again.
	 */
	override fun onPause() {
		binding?.viewPagerCarousel?.run {
			unregisterOnPageChangeCallback(pageChangeCallback)
			setPageTransformer(null)
		}

		super.onPause()
	}

	override fun onResume() {
		super.onResume()
		binding?.viewPagerCarousel?.run {
			registerOnPageChangeCallback(pageChangeCallback)
			// Keeps two pages on each side laid out so the transformer can draw the neighbours
			// beside the centre page.
			offscreenPageLimit = 2
			setPageTransformer(
				if (context.isTablet()) {
					TabletCarouselViewPagerTransformer()
				} else {
					CarouselViewPagerTransformer()
				}
			)
		}

		property?.let { property ->
			viewModel.loadPrograms(property, false)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		showLoading()

		arguments?.let {
			// API 33 and above use the typed getters; older versions cast the untyped result, so a
			// value of the wrong type becomes null.
			onDemandType = if (Build.VERSION.SDK_INT >= 33) {
				it.getSerializable(ARG_AUDIO_TYPE, OnDemandTabTypeEnum::class.java)
			} else {
				it.getSerializable(ARG_AUDIO_TYPE) as? OnDemandTabTypeEnum
			}
			property = if (Build.VERSION.SDK_INT >= 33) {
				it.getParcelable(ARG_PROPERTY, PropertyVO::class.java)
			} else {
				it.getParcelable<Parcelable>(ARG_PROPERTY) as? PropertyVO
			}
		}

		binding?.countriesRefresh?.run {
			setColorSchemeResources(R.color.antena3Blue)
			setProgressBackgroundColorSchemeResource(R.color.white)
			setOnRefreshListener { viewModel.onPullToRefreshSwiped() }
		}

		// Navigates only when the event still has unhandled content and one of its links has rel
		// "self"; otherwise nothing happens.
		viewModel.getSelectedProgram().observe(viewLifecycleOwner) {
			it?.getContentIfNotHandled()?.links?.firstOrNull { it.rel == "self" }?.href?.let {
				this@OnDemandCarouselFragment.context?.let { it1 -> ProgramDetailActivity.start(it1, it) }
			}
		}

		viewModel.getPrograms().observe(viewLifecycleOwner) { list ->
			binding?.run {
				val frameLp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
				// Taller carousel on screens with a diagonal above 5 inches
				val viewPagerHeight = (viewPagerCarousel.width* (activity?.let {
					val metrics = it.resources.displayMetrics
					val widthInches = (metrics.widthPixels.toFloat() / metrics.xdpi).toDouble().pow(2.0)
					val screenInches = sqrt((metrics.heightPixels.toFloat() / metrics.ydpi).toDouble().pow(2.0) + widthInches)
					if (screenInches <= 5) 0.65 else 0.75
				} ?: 0.65)).toInt()
				frameLp.height = viewPagerHeight

				// Centres the title under a page 70% of the pager width: a width of 1080 gives
				// 756, leaving 162 px on each side.
				val insideOffset = (viewPagerCarousel.width - (viewPagerCarousel.width * 0.7).toInt()) / 2
				val relativeLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
				relativeLp.setMargins(insideOffset, 0, insideOffset, 0)

				frameLp.setMargins(0, viewPagerCarousel.resources.getDimensionPixelOffset(R.dimen.x3), 0, 0)

				viewPagerCarousel.layoutParams = frameLp

				relativeLp.addRule(RelativeLayout.BELOW, viewPagerCarousel.id)
				onDemandTitle.layoutParams = relativeLp

				// A fresh adapter per emission also resets the current page.
				viewPagerCarousel.adapter = CarouselViewPagerAdapter(
					Glide.with(this@OnDemandCarouselFragment) as GlideRequests,
					viewModel::onProgramItemClicked,
					list
				)
				val adapter = viewPagerCarousel.adapter as CarouselViewPagerAdapter
				// Start far from position 0 on an item aligned with the first program
				val actualInitialPosition = if (adapter.items.isNotEmpty()) INITIAL_INDEX - INITIAL_INDEX % adapter.items.size else 0
				viewPagerCarousel.setCurrentItem(actualInitialPosition, false)
				val currentViewPagerPosition = viewPagerCarousel.currentItem
				// Read back from the pager and mapped to an item index so the initially selected
				// dot matches the shown page.
				val actualSelectedPosition = if (adapter.items.isNotEmpty()) currentViewPagerPosition % adapter.items.size else 0

				// A nullable binding field, present only in layouts that contain this container.
				if (circleIndicatorsContainer != null) {
					circleIndicatorsContainer.removeAllViews()
					indicatorViews = arrayListOf()
					list.forEachIndexed { index, _ ->
						indicatorViews.add(ImageView(requireContext()).also {
							it.layoutParams = LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT
							).apply {
								setMargins(
									requireContext().resources.getDimensionPixelOffset(R.dimen.x5),
									0,
									requireContext().resources.getDimensionPixelOffset(R.dimen.x5),
									0
								)
							}
							// The selected case is checked before 0, so a selected first dot shows
							// as selected.
							it.setImageResource(
								when (index) {
									actualSelectedPosition -> {
										R.drawable.ic_circle_pager_selected
									}
									0 -> {
										R.drawable.ic_circle_pager_first
									}
									else -> {
										R.drawable.ic_circle_pager_unselected
									}
								}
							)
						})

						circleIndicatorsContainer.addView(indicatorViews[index])
						circleIndicatorsContainer.bringToFront()
					}
				}

				// Ends the pull-to-refresh spinner, and hideLoading below pairs with showLoading
				// in onViewCreated.
				countriesRefresh.isRefreshing = false
			}

			hideLoading()
		}
	}

	companion object {
		/**
		 * Start position for the looping pager, aligned down to a multiple of the item count
		 * before use.
		 */
		const val INITIAL_INDEX = 500
		const val ARG_AUDIO_TYPE = "ARG_AUDIO_TYPE"
		const val ARG_PROPERTY = "ARG_PROPERTY"
	}

	// endregion

}
