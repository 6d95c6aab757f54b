/*
 * Builds spinner adapters whose entries come from a string-array resource chosen by a region
 * position. createAdapter picks one of two position-to-array tables, then lets ArrayAdapter
 * inflate each row with R.layout.spinner_item. Each table is a switch with a fallback array, so
 * every int position yields some resource. No state is kept beyond the singleton INSTANCE set in
 * the static block.
 */
package app.core;

import android.content.Context;
import android.widget.ArrayAdapter;

import app.locale.Brand;

import com.ncanvas.daytalk.R;

import kotlin.jvm.internal.Intrinsics;

public final class RegionSpinnerFactory {
    /**
     * Assigned in the static block below when the class loads.
     */
    public static final RegionSpinnerFactory INSTANCE;

    /**
     * Positions 1 to 16 each map to one array; 0, negatives and anything above 16 fall through to
     * region_armm, so position 0 does not give the first named case.
     */
    private final int getPhilippinesArrayRes(int position) {
        int arrayRes;
        switch(position) {
            case 1:
                arrayRes = R.array.region_car;
                break;
            case 2:
                arrayRes = R.array.region_ncr;
                break;
            case 3:
                arrayRes = R.array.region_ilocos;
                break;
            case 4:
                arrayRes = R.array.region_cagayan;
                break;
            case 5:
                arrayRes = R.array.region_central_luzon;
                break;
            case 6:
                arrayRes = R.array.region_calabarzon;
                break;
            case 7:
                arrayRes = R.array.region_mimaropa;
                break;
            case 8:
                arrayRes = R.array.region_zamboanga;
                break;
            case 9:
                arrayRes = R.array.region_bicol;
                break;
            case 10:
                arrayRes = R.array.region_western;
                break;
            case 11:
                arrayRes = R.array.region_central_visayas;
                break;
            case 12:
                arrayRes = R.array.region_eastern;
                break;
            case 13:
                arrayRes = R.array.region_northern;
                break;
            case 14:
                arrayRes = R.array.region_davao;
                break;
            case 15:
                arrayRes = R.array.region_soccsksargen;
                break;
            case 16:
                arrayRes = R.array.region_caraga;
                break;
            default:
                arrayRes = R.array.region_armm;
        }

        return arrayRes;
    }

    /**
     * Positions 0 to 15 map in order from seoul_array to sejong_array; 16 and any out-of-range
     * value, negatives included, give jeju_array.
     */
    private final int getKoreaArrayRes(int position) {
        int arrayRes;
        switch(position) {
            case 0:
                arrayRes = R.array.seoul_array;
                break;
            case 1:
                arrayRes = R.array.gwangju_array;
                break;
            case 2:
                arrayRes = R.array.daegu_array;
                break;
            case 3:
                arrayRes = R.array.daejeon_array;
                break;
            case 4:
                arrayRes = R.array.busan_array;
                break;
            case 5:
                arrayRes = R.array.ulsan_array;
                break;
            case 6:
                arrayRes = R.array.incheon_array;
                break;
            case 7:
                arrayRes = R.array.kwangwon_array;
                break;
            case 8:
                arrayRes = R.array.gyeonggido_array;
                break;
            case 9:
                arrayRes = R.array.gyeongsangnamdo_array;
                break;
            case 10:
                arrayRes = R.array.gyeongsangbukdo_array;
                break;
            case 11:
                arrayRes = R.array.jeollanamdo_array;
                break;
            case 12:
                arrayRes = R.array.jeollabukdo_array;
                break;
            case 13:
                arrayRes = R.array.chungcheongnamdo_array;
                break;
            case 14:
                arrayRes = R.array.chungcheongbukdo_array;
                break;
            case 15:
                arrayRes = R.array.sejong_array;
                break;
            default:
                arrayRes = R.array.jeju_array;
        }

        return arrayRes;
    }

    /**
     * The brand test compares the literal "daytalk" with DATEGLOBE's code, which the Brand enum
     * declares as "dateglobe"; they differ, so the Korea table is used. For example, position 4
     * resolves to R.array.busan_array and position 20 to R.array.jeju_array.
     */
    public final ArrayAdapter<CharSequence> createAdapter(Context context, int position) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, Intrinsics.areEqual("daytalk", Brand.DATEGLOBE.getCode()) ? this.getPhilippinesArrayRes(position) : this.getKoreaArrayRes(position), R.layout.spinner_item);
        return adapter;
    }

    private RegionSpinnerFactory() {
    }

    static {
        // The only instance; the private constructor keeps callers on INSTANCE.
        RegionSpinnerFactory factory = new RegionSpinnerFactory();
        INSTANCE = factory;
    }
}
