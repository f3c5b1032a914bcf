/*
 * Chooses which leanback row presenter draws each item of a recommendation list. The constructor
 * builds one presenter per row kind and registers each under a string key through addPresenters,
 * which fills both an ordered list and a key-to-presenter map. getPresenters hands the list to
 * leanback, and getPresenter answers from the map. For footer beans, space-row beans and ListRows,
 * getPresenter picks a presenter from the item's type, and for ListRows also from the row's card
 * presenter class and card count. Items matching no case get null.
 */
package com.belnomex.bevatv.presenter.recommend.seletor;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import android.support.v4.util.ArrayMap;

import com.belnomex.bevatv.bean.recommend.FooterBean;
import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowBean;
import com.belnomex.bevatv.presenter.recommend.content.CourseContentPresenter;
import com.belnomex.bevatv.presenter.recommend.content.FourContentPresenter;
import com.belnomex.bevatv.presenter.recommend.content.FourContentTitlePresenter;
import com.belnomex.bevatv.presenter.recommend.content.IpPresenter;
import com.belnomex.bevatv.presenter.recommend.content.RankPresenter;
import com.belnomex.bevatv.presenter.recommend.content.SpaceHeaderPresenter;
import com.belnomex.bevatv.presenter.recommend.content.ThreeContentPresenter;
import com.belnomex.bevatv.presenter.recommend.content.TwoContentPresenter;
import com.belnomex.bevatv.presenter.recommend.content.TwoContentTitlePresenter;
import com.belnomex.bevatv.presenter.recommend.row.FooterPresenter;
import com.belnomex.bevatv.presenter.recommend.row.IpRowPresenter;
import com.belnomex.bevatv.presenter.recommend.row.OneRowPresenter;
import com.belnomex.bevatv.presenter.recommend.row.RankRowPresenter;
import com.belnomex.bevatv.presenter.recommend.row.RecommendHeaderPresenter;
import com.belnomex.bevatv.presenter.recommend.row.ThreeRowPresenter;
import com.belnomex.bevatv.presenter.recommend.row.TwoRowPresenter;
import com.belnomex.bevatv.presenter.recommend.row.TwoTitleRowPresenter;

import java.util.ArrayList;

public class ListRowPresenterSeletor extends PresenterSelector {

    public static final String KEY_ROWPRESENTER_HEADER = "header";

    public static final String KEY_ROWPRESENTER_FOOTER = "footer";

    public static final String KEY_ROWPRESENTER_IP = "ip";

    public static final String KEY_ROWPRESENTER_RANK = "rank";

    public static final String KEY_ROWPRESENTER_ONE = "one";

    public static final String KEY_ROWPRESENTER_TWO = "two";

    public static final String KEY_ROWPRESENTER_TWO_TITLE = "two_title";

    public static final String KEY_ROWPRESENTER_THREE = "three";

    /**
     * Distinct presenters in registration order; getPresenters returns exactly these.
     */
    private final ArrayList<Presenter> mPresenters = new ArrayList<Presenter>();

    /**
     * Lookup used by getPresenter; a later put under the same key replaces the earlier presenter
     * here but not in mPresenters.
     */
    private final ArrayMap<String, Presenter> mDataPresenters = new ArrayMap<String, Presenter>();

    public ListRowPresenterSeletor() {
        super();

        addPresenters(KEY_ROWPRESENTER_HEADER, new RecommendHeaderPresenter());
        addPresenters(KEY_ROWPRESENTER_FOOTER, new FooterPresenter());

        IpRowPresenter ipRowPresenter = new IpRowPresenter();
        // Shadow, select effect and kept child foreground are switched off and a
        // SpaceHeaderPresenter is set as header; the same four calls repeat for every row
        // presenter below, so any new row kind would need them too to look alike.
        ipRowPresenter.setShadowEnabled(false);
        ipRowPresenter.setSelectEffectEnabled(false);
        ipRowPresenter.setKeepChildForeground(false);
        ipRowPresenter.setHeaderPresenter(new SpaceHeaderPresenter());
        addPresenters(KEY_ROWPRESENTER_IP, ipRowPresenter);

        RankRowPresenter rankRowPresenter = new RankRowPresenter();
        rankRowPresenter.setShadowEnabled(false);
        rankRowPresenter.setSelectEffectEnabled(false);
        rankRowPresenter.setKeepChildForeground(false);
        rankRowPresenter.setHeaderPresenter(new SpaceHeaderPresenter());
        addPresenters(KEY_ROWPRESENTER_RANK, rankRowPresenter);

        OneRowPresenter oneRowPresenter = new OneRowPresenter();
        oneRowPresenter.setShadowEnabled(false);
        oneRowPresenter.setSelectEffectEnabled(false);
        oneRowPresenter.setKeepChildForeground(false);
        oneRowPresenter.setHeaderPresenter(new SpaceHeaderPresenter());
        addPresenters(KEY_ROWPRESENTER_ONE, oneRowPresenter);

        TwoRowPresenter twoRowPresenter = new TwoRowPresenter();
        twoRowPresenter.setShadowEnabled(false);
        twoRowPresenter.setSelectEffectEnabled(false);
        twoRowPresenter.setKeepChildForeground(false);
        twoRowPresenter.setHeaderPresenter(new SpaceHeaderPresenter());
        addPresenters(KEY_ROWPRESENTER_TWO, twoRowPresenter);

        TwoTitleRowPresenter twoTitleRowPresenter = new TwoTitleRowPresenter();
        twoTitleRowPresenter.setShadowEnabled(false);
        twoTitleRowPresenter.setSelectEffectEnabled(false);
        twoTitleRowPresenter.setKeepChildForeground(false);
        twoTitleRowPresenter.setHeaderPresenter(new SpaceHeaderPresenter());
        addPresenters(KEY_ROWPRESENTER_TWO_TITLE, twoTitleRowPresenter);

        ThreeRowPresenter threeRowPresenter = new ThreeRowPresenter();
        threeRowPresenter.setShadowEnabled(false);
        threeRowPresenter.setSelectEffectEnabled(false);
        threeRowPresenter.setKeepChildForeground(false);
        threeRowPresenter.setHeaderPresenter(new SpaceHeaderPresenter());
        addPresenters(KEY_ROWPRESENTER_THREE, threeRowPresenter);
    }

    /**
     * Returns null when nothing matches, for example a space-row bean whose show type is not 27, a
     * ListRow with zero cards, or a ThreeContentPresenter row with 10 cards.
     */
    @Override
    public Presenter getPresenter(Object object) {
        Presenter presenter = null;
        if (object instanceof FooterBean) {
            presenter = mDataPresenters.get(KEY_ROWPRESENTER_FOOTER);
        } else if (object instanceof RecommendSpaceRowBean) {
            RecommendSpaceRowBean spaceRowBean = (RecommendSpaceRowBean) object;
            // Only show type 27 gets the header presenter; getNode_object_data() is dereferenced
            // directly, so it must be non-null here.
            if (27 == spaceRowBean.getNode_object_data().getShow_type()) {
                presenter = mDataPresenters.get(KEY_ROWPRESENTER_HEADER);
            }
        } else if (object instanceof ListRow) {
            ListRow row = (ListRow) object;
            // The row layout is picked from the card presenter and the number of cards in the row
            Presenter cardPresenter = row.getAdapter().getPresenter(row);
            if (cardPresenter instanceof IpPresenter) {
                presenter = mDataPresenters.get(KEY_ROWPRESENTER_IP);
            } else if (cardPresenter instanceof RankPresenter) {
                presenter = mDataPresenters.get(KEY_ROWPRESENTER_RANK);
            } else if (cardPresenter instanceof ThreeContentPresenter) {
                // Three cards per line: 1–3 cards use ONE, 4–6 use TWO, 7–9 use THREE; for example
                // 5 cards gives TWO, and more than 9 gives null.
                int size = row.getAdapter().size();
                if (size > 0 && size <= 3) {
                    presenter = mDataPresenters.get(KEY_ROWPRESENTER_ONE);
                } else if (size > 3 && size <= 6) {
                    presenter = mDataPresenters.get(KEY_ROWPRESENTER_TWO);
                } else if (size > 6 && size <= 9) {
                    presenter = mDataPresenters.get(KEY_ROWPRESENTER_THREE);
                }
            } else if (cardPresenter instanceof FourContentPresenter) {
                // Four cards per line: 1–4 use ONE, 5–8 use TWO, and 9 or more give null, since
                // there is no three-line case.
                int size = row.getAdapter().size();
                if (size > 0 && size <= 4) {
                    presenter = mDataPresenters.get(KEY_ROWPRESENTER_ONE);
                } else if (size > 4 && size <= 8) {
                    presenter = mDataPresenters.get(KEY_ROWPRESENTER_TWO);
                }
            } else if (cardPresenter instanceof FourContentTitlePresenter) {
                // Same ranges as the plain four-card row, but a two-line row uses the titled
                // variant; for example 6 cards gives TWO_TITLE.
                int size = row.getAdapter().size();
                if (size > 0 && size <= 4) {
                    presenter = mDataPresenters.get(KEY_ROWPRESENTER_ONE);
                } else if (size > 4 && size <= 8) {
                    presenter = mDataPresenters.get(KEY_ROWPRESENTER_TWO_TITLE);
                }
            } else if (cardPresenter instanceof TwoContentPresenter || cardPresenter instanceof TwoContentTitlePresenter) {
                presenter = mDataPresenters.get(KEY_ROWPRESENTER_ONE);
            } else if (cardPresenter instanceof CourseContentPresenter) {
                // Course rows follow the four-per-line ranges: 1–4 give ONE, 5–8 give TWO, others
                // null.
                int size = row.getAdapter().size();
                if (size > 0 && size <= 4) {
                    presenter = mDataPresenters.get(KEY_ROWPRESENTER_ONE);
                } else if (size > 4 && size <= 8) {
                    presenter = mDataPresenters.get(KEY_ROWPRESENTER_TWO);
                }
            }
        }
        return presenter;
    }

    @Override
    public Presenter[] getPresenters() {
        // Copies the list into a new array, so each registered presenter appears once, in the
        // order it was added.
        return mPresenters.toArray(new Presenter[0]);
    }

    /**
     * contains() compares with equals, so one presenter registered under two keys is listed once
     * but reachable by both keys.
     */
    public void addPresenters(String key, Presenter presenter) {
        if (!mPresenters.contains(presenter)) {
            mPresenters.add(presenter);
        }
        mDataPresenters.put(key, presenter);
    }
}
