/*
 * Keeps two lists of packs: _packsFull holds every pack added, and _packs holds the packs
 * currently shown after a search filter. getCount, getItem and getView read _packs, while add,
 * remove, removePackWithId and removeAll change the base adapter store and both lists together to
 * keep them in step. The search filter matches keywords against _packsFull, so each search starts
 * from all packs, and it publishes its result by replacing _packs and notifying the view. The
 * static comparators are sort orders for sort, which reorders the base store and _packs but leaves
 * _packsFull in insertion order.
 */
package com.zenvario.appack.mobile.android.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Toast;

import com.zenvario.appack.data.entity.AppEntity;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.data.entity.support.LocalAppStatus;
import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.logic.PackManager;
import com.zenvario.appack.mobile.android.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The Class PackAdapter.
 */
public class PackAdapter extends ArrayAdapter<PackEntity> {

    private static final String TAG = PackAdapter.class.getSimpleName();

    /**
     * Compares the list of PackEntity instances started by the most recently updated at the beginning.
     */
    public static final Comparator<PackEntity> byLastUpdated = new Comparator<PackEntity>() {
        public int compare(PackEntity p1, PackEntity p2) {
            // Newest first: when p1 was updated before p2 the result is positive, so p2 is placed
            // first. Equal dates compare as 0.
            return p2.getLastUpdatedOn().compareTo(p1.getLastUpdatedOn());
        }
    };

    /**
     * Orders packs by download date, using the last update date for a pack with no download date,
     * through getDownloadDate.
     */
    public static final Comparator<PackEntity> byDownloadDate = new Comparator<PackEntity>() {
        public int compare(PackEntity p1, PackEntity p2) {
            final Date date1 = getDownloadDate(p1);
            final Date date2 = getDownloadDate(p2);
            // Earliest first: a later date1 gives a positive result, so p1 is placed after p2.
            return date1.compareTo(date2);
        }
    };

    /**
     * Compares the list of PackEntity instances by title, ignoring case.
     */
    public static final Comparator<PackEntity> byTitle = new Comparator<PackEntity>() {
        public int compare(PackEntity p1, PackEntity p2) {
            return p1.getName().compareToIgnoreCase(p2.getName());
        }
    };

    /**
     * The guarded reads only feed the verbose log, where a missing author or name shows as null;
     * the returned comparison reads the author names directly and compares them ignoring case.
     */
    public static final Comparator<PackEntity> byAuthor = new Comparator<PackEntity>() {
        public int compare(PackEntity p1, PackEntity p2) {
            String author1 = null, author2 = null;
            try { author1 = p1.getAuthor().getName(); } catch (Exception e) {}
            try { author2 = p2.getAuthor().getName(); } catch (Exception e) {}
            Log.v(TAG, String.format("author left:%s, right:%s", author1, author2));
            return p1.getAuthor().getName().compareToIgnoreCase(p2.getAuthor().getName());
        }
    };

    public static final Comparator<PackEntity> byCompany = new Comparator<PackEntity>() {
        public int compare(PackEntity p1, PackEntity p2) {
            String company1 = null, company2 = null;
            // Any exception on the way, such as a missing author or company, leaves the name null,
            // so that pack takes the no-company branch below.
            try { company1 = p1.getAuthor().getCompany().getName(); } catch (Exception e) {}
            try { company2 = p2.getAuthor().getCompany().getName(); } catch (Exception e) {}
            Log.v(TAG, String.format("company left:%s, right:%s", company1, company2));
            // A pack without a company sorts before one with a company; two without are equal.
            if (company1 == null) {
                return company2 == null ? 0 : -1;
            } else if (company2 == null) {
                return 1;
            } else {
                return company1.compareToIgnoreCase(company2);
            }
        }
    };

    /**
     * Orders packs by how many of their apps are not yet installed, fewest first. Example: packs
     * with 3 and 5 apps left give 3 - 5 = -2, so the pack with 3 comes first.
     */
    public static final Comparator<PackEntity> byMostToInstall = new Comparator<PackEntity>() {
        public int compare(PackEntity p1, PackEntity p2) {
            int p1Count, p2Count;
            Log.v(TAG, String.format("most install left:%d, right:%d", p1.getApps().size(), p2.getApps().size()));
            p1Count = getHowManyAppsToInstall(p1.getApps());
            p2Count = getHowManyAppsToInstall(p2.getApps());
            // A pack with nothing left to install sorts first; two such packs are equal.
            if (p1Count == 0) {
                return p2Count == 0 ? 0 : -1;
            }
            return p1Count - p2Count;
        }
    };

    /**
     * The packs being displayed at the moment.
     */
    private List<PackEntity> _packs = new ArrayList<>();

    /**
     * The full list of packs to allow the search to always start over.
     */
    private final List<PackEntity> _packsFull = new ArrayList<>();

    /**
     * The context.
     */
    private final Context _context;        // used by getView (auxiliary to row inflating)

    public PackAdapter(Context context, int resourceId, List<PackEntity> packs) {
        super(context, resourceId);

        _context = context;
        // Each pack goes through add, so a pack whose entity id is already present is skipped; the
        // adapter starts empty.
        for (PackEntity pack : packs) {
            add(pack);
        }
    }

    /**
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        PackHolder packHolder = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.pack_row, parent, false);
            packHolder = new PackHolder(rowView);
            rowView.setTag(packHolder);
        } else {
            packHolder = (PackHolder) convertView.getTag();
        }

        // Reads from _packs rather than the base store, so rows follow the current search result
        // and order.
        packHolder.populateFrom(_packs.get(position));

        return (rowView);
    }

    /**
     * Positions refer to _packs, the shown list, which after a search can hold fewer packs than
     * the base store.
     */
    @Override
    public PackEntity getItem(int position) {
        return _packs.get(position);
    }

    /**
     * Returns the list itself rather than a copy, so changes made by the caller reach the list
     * that searches start from.
     */
    public List<PackEntity> getAllPacks() { return _packsFull; }

    @Override
    public void add(PackEntity pack) {
        // A duplicate is detected by entity id among the shown packs; a new pack is appended to
        // the base store and to both lists.
        if (!containsPackWithId(pack.getEntityId())) {
            super.add(pack);
            _packs.add(pack);
            _packsFull.add(pack);
        }
    }

    public void add(List<PackEntity> packs) {
        for (PackEntity pack : packs) {
            add(pack);
        }
    }

    @Override
    public void remove(PackEntity pack) {
        // Removal relies on PackEntity equality in each of the three lists.
        super.remove(pack);
        _packs.remove(pack);
        _packsFull.remove(pack);
    }

    public void removeAll() {
        super.clear();
        _packs.clear();
        _packsFull.clear();
    }

    @Override
    public void sort(Comparator<? super PackEntity> comparator) {
        // Only the base store and the shown list are sorted; the next search result follows the
        // insertion order of _packsFull until sorted again.
        super.sort(comparator);
        Collections.sort(_packs, comparator);
    }

    public void removePackWithId(int packId) {
        int index = indexOfPackWithId(packId);
        if (index != -1) {
            // The index is a position in the shown list, which a sort or filter can reorder.
            PackEntity pack = _packs.remove(index);
            _packsFull.remove(pack);
            super.remove(pack);
        }
    }

    /**
     * Linear scan by entity id over the shown packs, not the full list.
     */
    public boolean containsPackWithId(int id) {
        for (PackEntity pack : _packs) {
            if (pack.getEntityId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the position within _packs, the same list that removePackWithId removes from.
     */
    private int indexOfPackWithId(int id) {
        int index = 0;
        for (PackEntity pack : _packs) {
            if (pack.getEntityId() == id) {
                return index;
            }
            index++;
        }
        return -1;      // pack not found
    }

    private static Date getDownloadDate(PackEntity pack) {
        Date downloadDate = pack.getDownloadDate();
        // Falls back to the last update date, so byDownloadDate gets the download date when one is
        // set and otherwise the last update date.
        if (downloadDate == null) {
            downloadDate = pack.getLastUpdatedOn();
        }
        return downloadDate;
    }

    /**
     * Counts the apps whose status is not INSTALLED. Example: 5 apps with 2 installed gives 5 - 2
     * = 3; an empty list gives 0.
     */
    private static int getHowManyAppsToInstall(List<AppEntity> apps) {
        int countAllApps = apps.size();
        int countInstalledApps = 0;
        for (AppEntity app : apps) {
            LocalAppStatus status = app.getStatus();
            if (status.equals(LocalAppStatus.INSTALLED)) {
                countInstalledApps++;
            }
        }
        int countAppsMostToInstall = countAllApps - countInstalledApps;
        Log.v(TAG, String.format("all apps:%d, to install:%d", countAllApps, countAppsMostToInstall));
        return countAppsMostToInstall;
    }

    private List<PackEntity> filter(CharSequence search) {
        // When no keyword array comes back, a copy of all packs is used, so an empty search shows
        // every pack again.
        String[] keywords = Convert.extractKeywordsFromString(search, 2);

        // filter pack database and reload the list of packs
        List<PackEntity> packs = null;
        if (keywords != null) {
            // Searches the full list, not the shown one, so narrowing and widening a search both
            // work from all packs.
            packs = PackManager.filterPacks(_packsFull, keywords);

        } else {
            packs = new ArrayList<>(_packsFull);
        }

        // An empty result shows a short toast but is still returned, leaving the list empty.
        if (packs.size() == 0) {
            Toast.makeText(_context, R.string.searchLocalPackNoResult, Toast.LENGTH_SHORT).show();
        }

        return (packs);
    }

    @Override
    public int getCount() {
        // Reports the size of the shown list, so the list view sees only the current search
        // result.
        return _packs.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; it holds no state of its own and reads the adapter's
        // lists.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<PackEntity> filteredPacks = PackAdapter.this.filter(constraint);
                final FilterResults results = new FilterResults();

                // If there is no filtered list, return the original data for the list
                if (filteredPacks == null) {
                    filteredPacks = new ArrayList<>(_packsFull);
                }
                results.values = filteredPacks;
                results.count = filteredPacks.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list with the search result, or with a copy of all packs when
                // there is none; the base store and _packsFull stay unchanged, and
                // notifyDataSetChanged makes the view read _packs again.
                _packs = results.values != null ? (List<PackEntity>)results.values : new ArrayList<PackEntity>(_packsFull);
                notifyDataSetChanged();
            }
        };
    }
}
