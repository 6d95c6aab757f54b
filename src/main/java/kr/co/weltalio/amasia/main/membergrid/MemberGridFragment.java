/*
 * Fills the member home grid. The first activity creation or a top swipe fetches the main info for
 * the session's token, brand and gender; the reply stores its users in GlobalUserPool, then drives
 * the notice, the featured user, the menu grid with sampled member previews, and the event banner.
 * setupMenu builds an ordered list of recommendation methods whose indices match the slots in
 * menuViews, and showRandomRecommendations overlays seven shuffled slots with member photos and
 * labels. The banner advances from a background thread that sleeps ten seconds and posts page
 * changes to a Handler. onResume and onPause toggle it through autoSlideEnabled, and the thread's
 * task exists only after a reply with at least one event.
 */
package kr.co.weltalio.amasia.main.membergrid;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.locale.Brand;
import app.session.AppSession;
import app.ui.binding.MemberGridBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.main.membergrid.event.EventDetailActivity;
import kr.co.weltalio.amasia.main.membergrid.event.EventsActivity;
import kr.co.weltalio.amasia.main.membergrid.recommend.MemberRecommendActivity;
import kr.co.weltalio.amasia.main.membergrid.recommend.MemberRecommendMethod;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.MainEventModel;
import kr.co.weltalio.amasia.model.MainInfoModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.model.preference.Preference;
import kr.co.weltalio.amasia.model.preference.PreferenceGroup;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.BaseFragment;
import kr.co.weltalio.amasia.util.Gender;

import retrofit2.Response;

public class MemberGridFragment extends BaseFragment {
    /**
     * Set in onCreateView and read by every binder below, so these methods rely on the view having
     * been created.
     */
    private MemberGridBinding binding;

    /**
     * Latest reply from getMainInfos, replaced on each refresh; event clicks and the featured-user
     * click read it when tapped, not when bound.
     */
    private MainInfoModel mainInfo;

    /**
     * Recommendation methods in slot order: the method at index i is shown in menuViews[i].
     */
    private List<MemberRecommendMethod> menuItems;
    /**
     * Seventeen slot views from onCreateView; setupMenu may hide the last of them when fewer
     * methods are listed.
     */
    View[] menuViews;

    /**
     * Raised by onResume and cleared by onPause; the slideshow loop keeps running only while it is
     * true.
     */
    private boolean autoSlideEnabled = false;
    Handler handler;
    Runnable slideshowTask;
    Thread slideshowThread;

    /**
     * The current user's token, the brand name and the gender select the content; the callback is
     * tied to this fragment through getApiForFragment and ApiCallback.
     */
    private void loadMainInfo() {
        String token = AppSession.getInstance().getToken();
        String brand = AppSession.brandName;
        String sex = AppSession.getInstance().currentUser.getGender().toString();

        RetrofitClient.instance.getApiForFragment(this).getMainInfos(token, brand, sex).enqueue(new ApiCallback<AMResponse<MainInfoModel>>(this) {
            @Override
            public void onFailure(Throwable e) {
                // On failure only the spinner stops; the views keep the previous reply's data.
                binding.refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Response<AMResponse<MainInfoModel>> rp) {
                mainInfo = rp.body().data;
                // The featured user, under its id, and the users list go into GlobalUserPool
                // before any view is bound.
                GlobalUserPool.getInstance().put(mainInfo.getRecommendUser().getUserId(), mainInfo.getRecommendUser());
                GlobalUserPool.getInstance().putAll(mainInfo.getUsers());

                bindNotice();
                bindRecommendUser();
                // This call rebuilds the whole menu through setupMenu before sampling, so every
                // refresh resets labels and previews.
                showRandomRecommendations();

                // An empty event list hides the banner area and never creates the slideshow task,
                // so startAutoSlide then only raises the flag.
                if (mainInfo.getEvents().isEmpty() == false) {
                    setupEventBanner();
                    setupAutoSlide();
                    // A resume before this reply found no task; start the slideshow now.
                    if (autoSlideEnabled) startAutoSlide();
                } else {
                    binding.eventArea.setVisibility(View.GONE);
                }

                // The spinner stops only after all binding is done.
                binding.refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Six fixed entries, optionally the secret album, then eight more: 14 or 15 methods in all,
     * each tied to the slot of the same index. The secret album is added only for male users when
     * neither brand's app name equals "daytalk".
     */
    private void setupMenu() {
        menuItems = new ArrayList<>();
        menuItems.add(MemberRecommendMethod.HOT);
        menuItems.add(MemberRecommendMethod.ONLINE);
        menuItems.add(MemberRecommendMethod.NEW);
        menuItems.add(MemberRecommendMethod.OVERSEAS);
        menuItems.add(MemberRecommendMethod.PURPOSE);
        menuItems.add(MemberRecommendMethod.AREA);
        if (AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
            if (!"daytalk".equals(Brand.AMASIA.getAppName()) && !"daytalk".equals(Brand.AMASIA_ONESTORE.getAppName()))
                menuItems.add(MemberRecommendMethod.SECRETALBUM);
            else {
                // no secret album: hide the last three menu slots
                for (int i = 0; i < 3; i += 1)
                    menuViews[menuViews.length - 1 - i].setVisibility(View.GONE);
            }
        } else {
            // Without the secret album the 14 entries fill slots 0 to 13, so counting back from
            // the end of the 17 slots hides slots 16, 15 and 14.
            for (int i = 0; i < 3; i += 1)
                menuViews[menuViews.length - 1 - i].setVisibility(View.GONE);
        }
        menuItems.add(MemberRecommendMethod.DISTANCE);
        menuItems.add(MemberRecommendMethod.AGE);
        menuItems.add(MemberRecommendMethod.INTEREST);
        menuItems.add(MemberRecommendMethod.PERSONALITY);
        menuItems.add(MemberRecommendMethod.STYLE);
        menuItems.add(MemberRecommendMethod.LANGUAGE);
        menuItems.add(MemberRecommendMethod.JOB);
        menuItems.add(MemberRecommendMethod.RELIGION);

        // Labels and click handlers are bound only once the list is complete, since bindMenuItems
        // walks it by index.
        bindMenuItems();
    }

    private void onSwipeRefresh(SwipyRefreshLayoutDirection dir) {
        // Only a pull from the top reloads the main info.
        if (dir == SwipyRefreshLayoutDirection.TOP) {
            loadMainInfo();
        }
    }

    /**
     * The flag is cleared first so the loop ends after its current pass; the interrupt cuts the
     * ten-second sleep short, that pass still posts one advance, then the loop sees the flag.
     * Nulling the reference lets the next startAutoSlide create a fresh thread.
     */
    private void stopAutoSlide() {
        autoSlideEnabled = false;
        if (slideshowThread != null) {
            slideshowThread.interrupt();
            slideshowThread = null;
        }
    }

    private void startAutoSlide() {
        autoSlideEnabled = true;
        // A new thread is started only when none is held and the task exists, so repeated resumes
        // do not start duplicate slideshows.
        if (slideshowThread == null && slideshowTask != null) {
            slideshowThread = new Thread(slideshowTask);
            slideshowThread.start();
        }
    }

    /**
     * The task sleeps on its own thread and posts each page change through the Handler created
     * here, which belongs to the looper of the calling thread, so the pager is only touched on
     * that thread.
     */
    private void setupAutoSlide() {
        handler = new Handler();
        slideshowTask = new Runnable() {
            @Override
            public void run() {
                // advance the banner every ten seconds while enabled
                while (autoSlideEnabled) {
                    try {
                        // Interrupts are swallowed; the loop condition alone decides whether to
                        // continue.
                        Thread.sleep(10000);
                    } catch (InterruptedException ignored) {}
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the advance while the pager has no adapter.
                            if (binding.viewPager.getAdapter() == null)
                                return;

                            int nextPage = binding.viewPager.getCurrentItem() + 1;
                            // Wraps around: with 3 events on page 2, 3 % 3 gives page 0.
                            nextPage = nextPage % binding.viewPager.getAdapter().getCount();

                            // The wrap back to page 0 jumps without animation; every other step
                            // smooth-scrolls.
                            binding.viewPager.setCurrentItem(nextPage, nextPage != 0);
                        }
                    });
                }
            }
        };
    }

    /**
     * Each page's image carries its position as a tag, and the one shared click listener uses that
     * tag to open the matching event's detail.
     */
    private void setupEventBanner() {
        final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only views tagged in instantiateItem react; the event is looked up in the
                // current mainInfo at click time.
                if (view.getTag() instanceof Integer) {
                    int position = (int) view.getTag();
                    MainEventModel event = mainInfo.getEvents().get(position);

                    Intent intent = new Intent(getContext(), EventDetailActivity.class);
                    intent.putExtra("event", event);
                    startActivity(intent);
                }
            }
        };

        binding.bannerTotalTextView.setText(String.format("/ %d", mainInfo.getEvents().size()));
        // The offscreen limit equals the event count, so created pages stay attached instead of
        // being destroyed while paging.
        binding.viewPager.setOffscreenPageLimit(mainInfo.getEvents().size());

        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mainInfo.getEvents().size();
            }

            @Override
            public boolean isViewFromObject(View view, @NonNull Object o) {
                return view == o;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Inflated without a parent and added to the container by hand, which destroyItem
                // reverses; isViewFromObject holds because the page view itself is the returned
                // key.
                View itemView = inflater.inflate(R.layout.item_mainbanner, null);

                ImageView eventImageView = itemView.findViewById(R.id.imageview);

                MainEventModel event = mainInfo.getEvents().get(position);
                // Picasso loads the event image, center-cropped to fit the view.
                RequestCreator request = Picasso.get().load(event.getImageUrl());
                request.centerCrop();
                request.fit();
                request.into(eventImageView);

                eventImageView.setTag(position);
                eventImageView.setOnClickListener(clickListener);

                container.addView(itemView);
                return itemView;
            }
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsets) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is one-based and pairs with the "/ N" total set above.
                binding.bannerCurrentTextView.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Walks menuItems, not menuViews, so slots past the list keep their layout defaults; each
     * bound slot shows its method's icon and title and opens MemberRecommendActivity with the
     * method as an extra.
     */
    private void bindMenuItems() {
        for (int i = 0; i < menuItems.size(); i += 1) {
            final MemberRecommendMethod method = menuItems.get(i);

            ImageView itemImage = menuViews[i].findViewById(R.id.itemImageView);
            TextView itemText = menuViews[i].findViewById(R.id.itemNameTextView);

            itemImage.setImageDrawable(method.getIcon(getActivity()));
            itemText.setText(method.getTitle(getActivity()));

            menuViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MemberRecommendActivity.class);
                    intent.putExtra("INTENT_RECOMMEND_METHOD", method);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Turns a menu slot into a member preview: the photo always replaces the icon, while the title
     * changes only for preference, area and age methods, and other methods keep their title.
     * Preference methods return without touching the text when the member lacks that group.
     */
    private void bindRecommendItem(View menuItemView, MemberRecommendMethod method, UserModel member) {
        ImageView itemImage = menuItemView.findViewById(R.id.itemImageView);
        TextView itemText = menuItemView.findViewById(R.id.itemNameTextView);

        Glide.with(getContext())
            .load(member.getImageUrl())
            .circleCrop()
            .into(itemImage);

        Preference item = null;
        switch (method) {
            case PURPOSE:
                item = member.getPreferenceByGroup(PreferenceGroup.A);
                if (item == null) return;
                itemText.setText(item.getUIName(getActivity()));
                break;
            case INTEREST:
                item = member.getPreferenceByGroup(PreferenceGroup.C);
                if (item == null) return;
                itemText.setText(item.getUIName(getActivity()));
                break;
            case PERSONALITY:
                item = member.getPreferenceByGroup(PreferenceGroup.F);
                if (item == null) return;
                itemText.setText(item.getUIName(getActivity()));
                break;
            case LANGUAGE:
                item = member.getPreferenceByGroup(PreferenceGroup.B);
                if (item == null) return;
                itemText.setText(item.getUIName(getActivity()));
                break;
            case JOB:
                item = member.getPreferenceByGroup(PreferenceGroup.G);
                if (item == null) return;
                itemText.setText(item.getUIName(getActivity()));
                break;
            case RELIGION:
                item = member.getPreferenceByGroup(PreferenceGroup.H);
                if (item == null) return;
                itemText.setText(item.getUIName(getActivity()));
                break;
            case AREA:
                int stringId;

                @SuppressWarnings("ConstantConditions")
                String province = member.getProvince();
                // Province names map to string resources; any name not listed falls back to the
                // same resource as the first case.
                switch (province) {
                    case "서울특별시": stringId = R.string.J00; break;
                    case "인천광역시": stringId = R.string.J02; break;
                    case "부산광역시": stringId = R.string.J01; break;
                    case "전라남도": stringId = R.string.J11; break;
                    case "전라북도": stringId = R.string.J12; break;
                    case "경기도": stringId = R.string.J07; break;
                    case "강원도": stringId = R.string.J08; break;
                    case "세종특별시": stringId = R.string.J15; break;
                    case "대전광역시": stringId = R.string.J03; break;
                    case "충청남도": stringId = R.string.J13; break;
                    case "충청북도": stringId = R.string.J14; break;
                    case "울산광역시": stringId = R.string.J06; break;
                    case "대구광역시": stringId = R.string.J04; break;
                    case "경상남도": stringId = R.string.J09; break;
                    case "경상북도": stringId = R.string.J10; break;
                    case "광주광역시": stringId = R.string.J05; break;
                    case "제주도": stringId = R.string.J16; break;
                    default: stringId = R.string.J00;
                }

                String text = getString(stringId);
                itemText.setText(text);
                break;

            case AGE:
                // Age bands in tens: 35 fails the under-30 test and passes under-40, giving K01;
                // 50 and over get K03.
                if (member.getAge() < 30) stringId = R.string.K00;
                else if (member.getAge() < 40) stringId = R.string.K01;
                else if (member.getAge() < 50) stringId = R.string.K02;
                else stringId = R.string.K03;

                text = getString(stringId);
                itemText.setText(text);
                break;
        }
    }

    /**
     * Builds the 14 or 15 sampleable methods with the same secret-album rule as setupMenu,
     * shuffles them, and previews members in the first seven.
     */
    private void showRandomRecommendations() {
        setupMenu();

        List<MemberRecommendMethod> choice = new ArrayList<>();
        choice.add(MemberRecommendMethod.HOT);
        choice.add(MemberRecommendMethod.ONLINE);
        choice.add(MemberRecommendMethod.NEW);
        choice.add(MemberRecommendMethod.OVERSEAS);
        choice.add(MemberRecommendMethod.PURPOSE);
        choice.add(MemberRecommendMethod.DISTANCE);
        choice.add(MemberRecommendMethod.AREA);
        choice.add(MemberRecommendMethod.AGE);

        if (AppSession.getInstance().currentUser.getGender() == Gender.MALE && !"daytalk".equals(Brand.AMASIA.getAppName()) && !"daytalk".equals(Brand.AMASIA_ONESTORE.getAppName())) {
            choice.add(MemberRecommendMethod.SECRETALBUM);
        }

        choice.add(MemberRecommendMethod.INTEREST);
        choice.add(MemberRecommendMethod.PERSONALITY);
        choice.add(MemberRecommendMethod.STYLE);
        choice.add(MemberRecommendMethod.LANGUAGE);
        choice.add(MemberRecommendMethod.JOB);
        choice.add(MemberRecommendMethod.RELIGION);

        Collections.shuffle(choice);
        // A view of the shuffled list; seven is below the smallest possible size of 14.
        List<MemberRecommendMethod> sample = choice.subList(0, 7);

        List<UserModel> randomRecommendationsUser = mainInfo.getRandomUsers();

        // each sampled menu gets a distinct user that has the matching preference
        List<Integer> boundMemberIds = new ArrayList<>();
        // Each sampled method finds its slot by index in menuItems, then scans the random users in
        // order for the first eligible one.
        for (MemberRecommendMethod method : sample) {
            int i = menuItems.indexOf(method);

            for (UserModel user : randomRecommendationsUser) {
                // boundMemberIds records these positions in the random users list, not user ids.
                int index = randomRecommendationsUser.indexOf(user);

                // Preference methods drop users lacking the matching group; every other method
                // accepts any user.
                switch (method) {
                case PURPOSE:
                    if (user.hasPreference(PreferenceGroup.A) == false)
                        user = null;
                    break;
                case INTEREST:
                    if (user.hasPreference(PreferenceGroup.C) == false)
                        user = null;
                    break;
                case PERSONALITY:
                    if (user.hasPreference(PreferenceGroup.F) == false)
                        user = null;
                    break;
                case LANGUAGE:
                    if (user.hasPreference(PreferenceGroup.B) == false)
                        user = null;
                    break;
                case JOB:
                    if (user.hasPreference(PreferenceGroup.G) == false)
                        user = null;
                    break;
                case RELIGION:
                    if (user.hasPreference(PreferenceGroup.H) == false)
                        user = null;
                    break;
                }

                if (user == null)
                    continue;

                // If AGE takes the user at position 0, a later PURPOSE skips position 0 even when
                // it has group A and tries position 1 onward.
                if (boundMemberIds.contains(index))
                    continue;

                boundMemberIds.add(index);
                // When no user qualifies, the slot stays as setupMenu left it, with no count
                // shown.
                bindRecommendItem(menuViews[i], method, user);

                TextView itemCountText = menuViews[i].findViewById(R.id.itemCountTextView);
                itemCountText.setVisibility(View.VISIBLE);
                // Shows a random number from 10000 to 99999 in parentheses; it does not come from
                // the reply.
                itemCountText.setText(String.format("(%d)", new Random().nextInt(90000) + 10000));

                // Stops at the first bound user so each slot gets one preview.
                break;
            }
        }
    }

    private void bindNotice() {
        String noticeText = mainInfo.getNoticeMergedText();
        binding.notiTextView.setText(noticeText);
        // Selection is what lets a marquee-ellipsized TextView scroll, so the merged notice can
        // run across the view.
        binding.notiTextView.setSelected(true);
    }

    /**
     * The click handler reads mainInfo when tapped, so after a refresh it opens the profile of the
     * newest featured user, passed by id.
     */
    private void bindRecommendUser() {
        UserModel user = mainInfo.getRecommendUser();

        Glide.with(getActivity())
            .load(user.getImageUrl())
            .centerCrop()
            .into(binding.recommendUserItem.imageView);

        binding.recommendUserItem.nameTextView.setText(user.getNickname());
        binding.recommendUserItem.statusImageView.setImageDrawable(user.getLastLoggedInTimeDrawable(getActivity()));
        binding.recommendUserItem.statusTextView.setText(user.getLastLoggedInTime(getActivity()));

        binding.recommendUserItem.statusTextView.setTextColor(user.getLastLoggedInTimeTextColor(getActivity()));
        binding.recommendUserItem.ageTextView.setText(String.format(getString(R.string.age_d), user.getAge()));
        binding.recommendUserItem.areaTextView.setText(user.getLocation());
        binding.recommendUserItem.statusMsgTextView.setText(user.getStatusMessage());

        binding.recommendUserItem.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ProfileActivity.class);
                intent.putExtra("INTENT_PROFILE_ACTIVITY", mainInfo.getRecommendUser().getUserId());
                startActivity(intent);
            }
        });
    }

    /**
     * Carries no view id; the generated binding attaches it to allEventBtn.
     */
    @OnClick
    void onClickAllEvents() {
        startActivity(new Intent(getActivity(), EventsActivity.class));
    }

    @TargetApi(24)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run, so the binding exists; the first load happens here and
        // later ones come from a top swipe.
        binding.refreshLayout.setOnRefreshListener(this::onSwipeRefresh);
        loadMainInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MemberGridBinding.inflate(inflater, container, false);

        // Seventeen slots in grid order, so the method at menuItems index i shows in item i.
        menuViews = new View[] {
                binding.item0.getRoot(),
                binding.item1.getRoot(),
                binding.item2.getRoot(),
                binding.item3.getRoot(),
                binding.item4.getRoot(),
                binding.item5.getRoot(),
                binding.item6.getRoot(),
                binding.item7.getRoot(),
                binding.item8.getRoot(),
                binding.item9.getRoot(),
                binding.item10.getRoot(),
                binding.item11.getRoot(),
                binding.item12.getRoot(),
                binding.item13.getRoot(),
                binding.item14.getRoot(),
                binding.item15.getRoot(),
                binding.item16.getRoot(),
        };

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        // The slideshow stops before the superclass pause.
        stopAutoSlide();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Raises the flag after the superclass resume.
        startAutoSlide();
    }
}
