package com.renrorio.uslotto.module.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lib.net.NetClient;
import com.lib.net.NetError;
import com.lib.net.NetRequest;
import com.lib.net.ResponseCallback;
import com.renrorio.uslotto.AppTestSupport;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.module.main.bean.HomeBean;
import com.renrorio.uslotto.module.result.bean.DetailBean;
import com.renrorio.uslotto.module.result.bean.LottoResultsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server's rules behind the results screens: the area's lotteries, paging and a draw's neighbours.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsEndpointsTest {

    @Before
    public void setUp() {
        AppTestSupport.restartApp();
        AppTestSupport.startServer();
    }

    private static NetError error(String url, String... params) {
        NetRequest request = new NetRequest();
        request.setUrl(url);
        for (int i = 0; i < params.length; i += 2) {
            request.addParam(params[i], params[i + 1]);
        }
        NetError[] error = new NetError[1];
        NetClient.getInstance().request(request, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                throw new AssertionError("no error");
            }

            @Override
            public void onFailure(NetError e, Object result) {
                error[0] = e;
            }
        });
        AppTestSupport.await(() -> error[0] != null);
        return error[0];
    }

    @Test
    public void theListHoldsTheAreasLotteries() {
        HomeBean texas = AppTestSupport.fetch(UrlConfig.URL_LOTTO_LIST, HomeBean.class, "jid", "44");
        assertEquals(3, texas.availableLotto.size());
        assertEquals("Lotto Texas", texas.availableLotto.get(2).name);
        assertEquals("6", texas.availableLotto.get(2).settings.get(0).maxNum);
        assertEquals("Cash4Life", AppTestSupport.fetch(UrlConfig.URL_LOTTO_LIST, HomeBean.class, "jid", "10").availableLotto.get(2).name);
    }

    @Test
    public void pagesGoNewestFirstAndEndWithAnEmptyAnswer() {
        LottoResultsBean last = AppTestSupport.fetch(UrlConfig.URL_LOTTO_RESULTS, LottoResultsBean.class, "lottoid", "101", "page", "3");
        assertEquals(6, last.results.size());
        assertEquals("1010006", last.results.get(0).drawid);
        assertEquals("1010001", last.results.get(5).drawid);
        assertEquals("2026-12-15 03:59:00", last.drawtime);
        LottoResultsBean past = AppTestSupport.fetch(UrlConfig.URL_LOTTO_RESULTS, LottoResultsBean.class, "lottoid", "101", "page", "4");
        assertNull(past.lottoid);
        assertNull(past.results);
        assertEquals(400, error(UrlConfig.URL_LOTTO_RESULTS, "lottoid", "101", "page", "0").code);
        assertEquals(1002, error(UrlConfig.URL_LOTTO_RESULTS, "lottoid", "999", "page", "1").code);
    }

    @Test
    public void aDrawNamesItsNeighboursAndItsTiersOdds() {
        DetailBean rise = AppTestSupport.fetch(UrlConfig.URL_LOTTO_DETAIL, DetailBean.class, "lottoid", "101", "drawid", "1010024");
        assertEquals("1", rise.uplift);
        assertEquals("1010023", rise.lastdrawid);
        assertEquals("48000000", rise.lastjackpot);
        assertEquals("1010025", rise.nextdrawid);
        assertEquals("2026-12-13 03:59:00", rise.nextdrawtime);
        assertEquals("$66,000,000", rise.payout.get(0).prizemoney);
        assertEquals("1 in 913,129", rise.payout.get(2).winningodds);

        DetailBean newest = AppTestSupport.fetch(UrlConfig.URL_LOTTO_DETAIL, DetailBean.class, "lottoid", "101", "drawid", "1010026");
        assertEquals("0", newest.uplift);
        assertNull(newest.nextdrawid);
        assertEquals("2026-12-17 03:59:00", newest.nextdrawtime);
        assertNull(AppTestSupport.fetch(UrlConfig.URL_LOTTO_DETAIL, DetailBean.class, "lottoid", "101", "drawid", "1010001").lastdrawid);

        DetailBean texas = AppTestSupport.fetch(UrlConfig.URL_LOTTO_DETAIL, DetailBean.class, "lottoid", "104", "drawid", "1040026");
        assertEquals(0, texas.drawnumbers.redball.size());
        assertEquals("6+0", texas.payout.get(0).match);
        assertEquals("1 in 25,827,165", texas.payout.get(0).winningodds);
        assertEquals(1003, error(UrlConfig.URL_LOTTO_DETAIL, "lottoid", "101", "drawid", "1020026").code);
    }
}
