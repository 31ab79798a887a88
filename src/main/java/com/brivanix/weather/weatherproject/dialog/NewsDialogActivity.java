/*
 * Shows a dialog-style screen with one of three header images and a single news headline, taken
 * from a cached article or else scraped from a news search page. On creation the views are bound,
 * setupContent picks the image and the headline source, and onNewIntent preloads an ad banner when
 * dialogs are enabled and logs an open event. A fetch runs on an IO thread, keeps up to two
 * articles that have images, and hands the list back to the main thread, where the first title
 * fills weather_title. The button opens the main app with a marker extra, and both it and the
 * close icon finish the dialog.
 */
package com.brivanix.weather.weatherproject.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanix.weather.weatherproject.MyApplication;
import com.brivanix.weather.weatherproject.R;
import com.brivanix.weather.weatherproject.activity.MainAppActivity;
import com.brivanix.weather.weatherproject.news.been.News;

import app.fragment.AdBannerLoader;
import app.fragment.DialogConfig;
import app.fragment.EventLogger;
import app.fragment.ObjectCache;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsDialogActivity extends AppCompatActivity {
    /** The news search page that fetchNews reads. */
    public static String newsSearchUrl = "https://news.google.com/search?for=weather&hl=en-US&gl=US&ceid=US%3Aen";
    /**
     * Log tag; getClass() resolves to the runtime class, so a subclass would log under its own
     * name.
     */
    String simpleName = getClass().getSimpleName();
    /**
     * The view fields are filled by ButterKnife.bind in onCreate, so they are null before that
     * call, and they must not be private for the binder to assign them.
     */
    @BindView(R.id.top_img)
    public ImageView top_img;
    @BindView(R.id.button)
    public TextView button;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.content)
    public LinearLayout content;
    @BindView(R.id.weather_title)
    public TextView weather_title;
    /**
     * Holds the subscription from fetchNews; it stays null when a cached article was found, which
     * is why onDestroy checks for null.
     */
    private Disposable disposable;
    /**
     * Filled on the IO thread by fetchNews and then emitted as a whole; the consumer's parameter
     * shadows this field but receives the same list.
     */
    List<News> newsList=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_dialog);
        // Binding must come before setupContent, which writes to top_img and weather_title.
        ButterKnife.bind(this);
        setupContent();
        // Routes the launching intent through onNewIntent so the first start gets the same ad
        // preload and open event as later deliveries to a running instance.
        onNewIntent(getIntent());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(DialogConfig.isDialogEnabled()){
            // Uses the same label string as WeatherDialogActivity's preload.
            AdBannerLoader.preload("WeatherDialogActivity");
        }
        EventLogger.getInstance(MyApplication.getContext()).logEvent("NewsDialogActivity", "打开");
    }

    @OnClick({R.id.button,R.id.iv_close})
    public void onViewclick(View view){
        switch (view.getId()){
            case R.id.button:
                Intent intent=new Intent(this, MainAppActivity.class);
                // Marks the launch with the fromwhere extra; WeatherDialogActivity's button sends
                // no such extra.
                intent.putExtra("fromwhere","fromNewsDialog");
                startActivity(intent);
                EventLogger.getInstance(MyApplication.getContext()).logEvent("NewsDialogActivity", "button");
                // Finishing after startActivity keeps the dialog from remaining behind the main
                // screen.
                finish();
                break;
            case R.id.iv_close:
                EventLogger.getInstance(MyApplication.getContext()).logEvent("NewsDialogActivity", "close");
                finish();
                break;
        }
    }

    /**
     * 为新闻设置内容
     */
    private void setupContent() {
        // nextInt(3) yields 0, 1 or 2, an index into the three-image array below; for example 2
        // selects news3.
        int randomIndex = new Random().nextInt(3);
        top_img.setImageResource(
                new int[]{R.mipmap.news1, R.mipmap.news2, R.mipmap.news3}[randomIndex]);


        // A cached article under key firstnewsobject wins over the network; the null default is
        // what sends control to fetchNews.
        News news = (News) ObjectCache.getObject(this,"firstnewsobject",null);
        if(news==null){
            try {
                // fetchNews returns as soon as it subscribes, so this catch only covers errors
                // raised while building the chain; network and parse failures are handled inside
                // subscribe.
                fetchNews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            showTitle(news);
        }
    }

    /**
     * 获取新闻标题
     */
    private void fetchNews() {
        // The whole subscribe body sits in one try, so every failure ends in a catch and is logged
        // there; onNext is reached only after the page was fetched and parsed, so neither consumer
        // runs on failure.
        disposable = Observable.create(
                new ObservableOnSubscribe<List<News>>() {
                    @Override
                    public void subscribe(
                            ObservableEmitter<List<News>> emitter) {

                        try {
                            // A timeout here surfaces as SocketTimeoutException, a subclass of
                            // InterruptedIOException, so it lands in the first catch.
                            Document doc = Jsoup.connect(newsSearchUrl)
                                    .userAgent("Mozillhan")
                                    .cookie("auth", "token")
                                    .timeout(5000).get();
                            Log.d(simpleName, "getnews: lll"+doc);
                            // Each element carrying this jsmodel value is treated as one article
                            // card; the class selectors below read its title, link, time, source
                            // and image.
                            Elements news =doc.getElementsByAttributeValue("jsmodel", "zT6vwb");
                            Log.d(simpleName, "getnews: titles"+news);
                            for (Element articleElement : news) {
                                String titletop = articleElement.select("div.ZulkBc").select(".qNiaOd").select("span").text();
                                // abs:href resolves the link against the page URL, so relative
                                // links become absolute; a missing anchor yields an empty string.
                                String url = articleElement.select("div.ZulkBc").select(".qNiaOd").select("a").attr("abs:href");
                                String date = articleElement.select("time.WW6dff").text();
                                String fromAddress = articleElement.select("div.PNwZO").select(".zhsNkd").select("span.Kbnj8").text();
                                // attr returns an empty string when no matching image exists,
                                // which is what the isEmpty test below checks.
                                String imgUrl = articleElement.select("img.tvs3Id").select(".dIH98c").attr("src");
                                News article=new News();
                                article.setTitle(titletop);
                                article.setFrom_source(fromAddress);
                                article.setDate(date);
                                article.setUrlImage(imgUrl);
                                article.setUrlLink(url);

                                // keep at most two articles that have an image
                                if(!imgUrl.isEmpty()){
                                    // The size check comes before add, so the scan stops at the
                                    // third image-bearing card: with cards A (no image), B, C and
                                    // D (images), the list holds B and C and D ends the loop.
                                    if(newsList.size()>=2){
                                        break;
                                    }
                                    newsList.add(article);
                                }
                                Log.d(simpleName, "getnews imgurl : "+imgUrl);
                                Log.d(simpleName, "getnews: titletop :  "+titletop);
                                Log.d(simpleName, "getnews: url :  "+url);
                                Log.d(simpleName, "getnews: form date"+date);
                                Log.d(simpleName, "getnews: form  address"+fromAddress);



                            }
                            // Emits once and never calls onComplete; an empty list is still
                            // emitted when no card had an image.
                            emitter.onNext(newsList);
                        }catch (InterruptedIOException e1) {
                            EventLogger.getInstance(NewsDialogActivity.this).logEvent("newdialogactivityjsoup_ioIn",e1.getMessage());
                        }catch (IOException e){
                            EventLogger.getInstance(NewsDialogActivity.this).logEvent("newdialogactivityjsoup_io",e.getMessage());
                        }catch (Exception e){
                            e.printStackTrace();
                            Log.d(simpleName, "getnews: erro"+e);
                        }catch (Throwable e){
                            EventLogger.getInstance(NewsDialogActivity.this).logEvent("newdialogactivityjsoup",e.getMessage());
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<List<News>>() {
                            // Runs on the main thread, set by observeOn, which showTitle needs
                            // because it changes a view.
                            @Override
                            public void accept(
                                    List<News> newsList) {
                                // With no article, weather_title keeps whatever text it
                                // already had.
                                if (newsList.size() > 0) {
                                    showTitle(newsList.get(0));
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            // Called only for throwables that escape subscribe; the catch blocks
                            // there take network and parse errors first.
                            @Override
                            public void accept(
                                    @NonNull Throwable throwable) {
                                EventLogger.getInstance(NewsDialogActivity.this).logEvent("NewsDialogActivity", throwable.getMessage());
                            }
                        }

                );

    }

    private void showTitle(News news) {
        // Reached both for a cached article and for the first fetched one, on the main thread in
        // each case.
        weather_title.setText(news.getTitle());
    }

    public static void start(Context context){
        Intent intent=new Intent(context,NewsDialogActivity.class);
        // NEW_TASK is required because CommonService starts this activity from a service context
        // rather than an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(disposable!=null){
            // Disposing drops a result still in flight, so the consumer does not touch views of a
            // destroyed activity.
            disposable.dispose();
        }
    }
}
