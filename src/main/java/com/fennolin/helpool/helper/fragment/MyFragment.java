/*
 * Runs a profile tab that shows the signed-in user's name, account, unit, subjection, app version
 * and avatar, and opens a feature screen for each menu row. The values come from SharedPreferences
 * through SPUtil and from the login bean held by MyApplication. A click reaches onViewClicked. An
 * avatar change runs from the picker to onActivityResult, then commitUserImage compresses the
 * image off the main thread, UpPhonto uploads it, and onSucceed handles the reply with what 0.
 * Every onResume sets row visibility from RetrunStatus and requests a profile refresh (what 1),
 * which rewrites the login bean and reruns init. The version row asks for the newest version (what
 * 2). The cached root view and versionUped keep their values when the view is recreated.
 */
package com.fennolin.helpool.helper.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fennolin.helpool.LoginActivity;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.PoorOrLoveActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.activity.ConsultActivity;
import com.fennolin.helpool.helper.activity.MyTeamActivity;
import com.fennolin.helpool.helper.activity.Residency_Captain_Activity;
import com.fennolin.helpool.helper.activity.RyanHelpLogActivity;
import com.fennolin.helpool.helper.activity.RyanZhuCunLogActivity;
import com.fennolin.helpool.helper.activity.ScanActivity;
import com.fennolin.helpool.helper.activity.Select_People_Activity;
import com.fennolin.helpool.helper.activity.Setting_Activity;
import com.fennolin.helpool.helper.activity.profile.VillageTeamDayoffReviewActivity;
import com.fennolin.helpool.helper.activity.profile.VillageTeamSignInCalendarActivity;
import com.fennolin.helpool.helper.activity.profile.VillageTeamStatisticsActivity;
import com.fennolin.helpool.helper.bean.VersionBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.http.ModifyHeadVO;
import com.fennolin.helpool.helper.http.ReqBase;
import com.fennolin.helpool.update.Constants;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;
import com.yanzhenjie.nohttp.BasicBinary;
import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import imagepicker.PhotoPickerActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public class MyFragment extends BaseFragment implements HttpListener, DialogInterface.OnDismissListener {
    /**
     * Request code for the photo picker; onActivityResult compares against it before reading the
     * picked paths.
     */
    private static final int PICK_PHOTO = 0x9999;
    /**
     * The binder fills these fields in bind and sets them to null in unbind, so they are usable
     * only while the view is bound.
     */
    @Bind(R.id.headImage)
    ImageView headImage;
    @Bind(R.id.use_name)
    TextView useName;
    @Bind(R.id.use_phone)
    TextView usePhone;
    @Bind(R.id.iv_setting)
    ImageView ivSetting;
    @Bind(R.id.icon2)
    ImageView icon2;
    @Bind(R.id.tv_cs)
    TextView tvCs;
    @Bind(R.id.ll_cs)
    LinearLayout llCs;
    @Bind(R.id.tv_rz)
    TextView tvRz;
    @Bind(R.id.ll_rz)
    LinearLayout llRz;
    @Bind(R.id.ll_my_love)
    LinearLayout llMyLove;
    @Bind(R.id.ll_my_poor)
    LinearLayout llMyPoor;
    @Bind(R.id.ll_signin)
    LinearLayout llSignin;
    @Bind(R.id.ll_review)
    LinearLayout llReview;
    @Bind(R.id.ll_statistics)
    LinearLayout llStatistics;
    @Bind(R.id.tv_up)
    TextView tvUp;
    @Bind(R.id.tv_relation)
    TextView tv_relation;
    @Bind(R.id.tv_unit_name)
    TextView tv_unit_name;
    @Bind(R.id.ll_up)
    LinearLayout llUp;
    @Bind(R.id.ll_zxwd)
    LinearLayout llZxwd;
    @Bind(R.id.ll_zcrz)
    LinearLayout ll_zcrz;
    @Bind(R.id.ll_my_team)
    LinearLayout ll_my_team;
    @Bind(R.id.ll_scan)
    LinearLayout ll_scan;

    /**
     * The root view is inflated once and kept after onDestroyView, so later onCreateView calls
     * reuse it instead of inflating again.
     */
    private View view;
    /**
     * Becomes true once a newer version was found and the update was started; onResume then
     * finishes the host activity. It is reset only on the first inflation, in onCreateView.
     */
    boolean versionUped;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, init and the reset of versionUped happen only for the first view. A recreated
        // view keeps the labels that init, or the refresh in onResume, last wrote.
        if (view == null) {
            view = inflater.inflate(R.layout.my_fragment, container, false);
            // The fields must be bound before init, because init writes straight into useName,
            // usePhone and the other views.
            ButterKnife.bind(this, view);
            init();
            versionUped=false;
        }
        // Binding is repeated on every call because onDestroyView's unbind has set the fields to
        // null while the cached view lives on. Without this second bind, onResume would hit null
        // fields when the view is reused.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Reads the name and phone from preferences, copies the name to "help_user_name", copies the
     * unit name to "help_user_uint" when the login bean has data, then sets the version label and
     * the avatar. If any step throws, the rest is skipped and the catch shows the default avatar.
     */
    private void init() {
        try {
            String user_name = SPUtil.getString(getContext(),"partnerName");
            // Prefixing "" turns the value into a String, so a null preference shows as the text
            // null instead of throwing.
            useName.setText("" + user_name);
            String user_phone =SPUtil.getString(getContext(),"loginphone");;
            usePhone.setText("账号：" + user_phone);
            SPUtil.putString(getContext(), "help_user_name", user_name);

            // This null check covers only the unit and subjection lines. The avatar lookup below
            // depends on the catch instead.
            if (MyApplication.getLoginBean()!=null&&MyApplication.getLoginBean().getJsonData()!=null){
                String unit_name = MyApplication.getLoginBean().getJsonData().getUnitName();
                String relation = MyApplication.getLoginBean().getJsonData().getSubjectionLocation();
                SPUtil.putString(getContext(), "help_user_uint", unit_name);
                tv_unit_name.setText("单位名称：" + unit_name);
                tv_relation.setText("隶属关系：" + relation);
            }

            // The 1 argument selects the form of version shown here. onSucceed reads form 0 and
            // parses it as an integer.
            tvUp.setText("V" + MyApplication.getVersionName(getContext(),1));
            // With no login bean or JSON data this chain throws, and the catch falls back to the
            // default avatar.
            String headImgUrl = MyApplication.getLoginBean().getJsonData().getAccountVO().getHeadImgUrl();
            if (StringUtil.isBlank(headImgUrl)) {
                headImage.setImageResource(R.drawable.head_male_default);
            } else {
                // The URL is cached in preferences only when it is not blank; a blank value leaves
                // the old cached entry as it was.
                SPUtil.putString(getContext(),"headImgUrl",headImgUrl);
                ImageLoaderUtils.circleImage(getActivity(), headImage,headImgUrl);
            }
        }catch (Exception e){
            headImage.setImageResource(R.drawable.head_male_default);

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the fields to null; the cached view kept in the view field is not
        // released.
        ButterKnife.unbind(this);
    }

    /**
     * One handler serves all 14 bound rows and branches on the clicked id. Ids not listed fall to
     * the default branch and do nothing.
     */
    @OnClick({R.id.headImage, R.id.iv_setting, R.id.ll_cs, R.id.ll_my_love, R.id.ll_my_poor, R.id.ll_my_team, R.id.ll_review, R.id.ll_rz, R.id.ll_scan, R.id.ll_signin, R.id.ll_statistics, R.id.ll_up, R.id.ll_zcrz, R.id.ll_zxwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.headImage:
                // The picker is opened with the camera shown, select mode 1 and at most one image.
                // Its result comes back under PICK_PHOTO.
                Intent intent = new Intent(getActivity(), PhotoPickerActivity.class);
                 intent.putExtra("is_show_camera", true);
            intent.putExtra("select_mode", 1);
            intent.putExtra("max_num", 1);
            startActivityForResult(intent, PICK_PHOTO);
                break;
            case R.id.iv_setting:
                // Request code 7 is used here, but onActivityResult tests resultCode, not
                // requestCode, against 7.
                startActivityForResult(new Intent(getActivity(), Setting_Activity.class),7);
                break;
            case R.id.ll_cs:
                // Opens the people-selection screen with type 0.
                startActivity(new Intent(getActivity(), Select_People_Activity.class).putExtra("type", 0));
                break;
            case R.id.ll_my_love:
                // The same screen is opened with type 1 here and type 2 for the next row.
                intent = new Intent(getActivity(), PoorOrLoveActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.ll_my_poor:
                intent = new Intent(getActivity(), PoorOrLoveActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.ll_my_team:
                startActivity(new Intent(getActivity(), MyTeamActivity.class));
                break;
            case R.id.ll_review:
                Intent intent4 = new Intent(getContext(), VillageTeamDayoffReviewActivity.class);
                startActivity(intent4);
                break;
            case R.id.ll_rz:
                // The static Constants.logRecordType is set to 0 before the log screen starts. The
                // team-log row sets 2 or 1 by role.
                Constants.logRecordType=0;
                startActivity(new Intent(getActivity(), RyanHelpLogActivity.class));
                break;
            case R.id.ll_scan:
                startActivity(new Intent(getContext(), ScanActivity.class));
                break;
            case R.id.ll_signin:
                Intent intent3 = new Intent(getContext(), VillageTeamSignInCalendarActivity.class);
                startActivity(intent3);
                break;
            case R.id.ll_statistics:
                Intent intent5 = new Intent(getContext(), VillageTeamStatisticsActivity.class);
                 startActivity(intent5);
                break;
            case R.id.ll_up:
                // The newest-version query is sent with what 2, so its reply is handled in case 2
                // of onSucceed.
                Request requests = new FastJsonRequest("http://api.example:8888/version/newest");
                request((Activity) getContext(),2, requests, this, true, false);
                break;
            case R.id.ll_zcrz:
                // The branch depends on the role from RetrunStatus. Role 1 sets type 2 and opens
                // the captain screen. Role 2 sets type 1 and opens the stay log. Role 0 returns
                // without doing anything; onResume hides this row for that role anyway.
                switch (RetrunStatus()){
                    case 1:
                        Constants.logRecordType=2;
                        startActivity(new Intent(getContext(),Residency_Captain_Activity.class));
                        break;
                    case 2:
                        Constants.logRecordType=1;
                        startActivity(new Intent(getContext(),RyanZhuCunLogActivity.class));
                        break;
                    default:return;
                }

                break;
            case R.id.ll_zxwd:
                startActivity(new Intent(getContext(), ConsultActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //返回码正常，并且适合我们的上传码对应
        if (requestCode == PICK_PHOTO && resultCode == getActivity().RESULT_OK) {
            //获取从列表拿到的照片
            ArrayList<String> result = data.getStringArrayListExtra("picker_result");
            //上传第一张作为头像
            if (result != null && result.size() > 0) {
                // Only the first path is uploaded, even if the picker returns more than one.
                String path=result.get(0);
                commitUserImage(path);
            }
        }
        //设置页返回码7：关闭当前页并重新登录
        if (resultCode == 7) {
            // Finishing the host activity before starting LoginActivity removes this screen from
            // the back stack.
            getActivity().finish();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }

    }
    /**
     * Compresses the chosen image with Luban on an io thread, then, back on the main thread, wraps
     * each compressed file in a FileBinary and uploads only the first one. A failure during
     * compression shows a failure toast, but only while the fragment still has a context.
     */
    private void commitUserImage(String fileUrl) {
        final ArrayList<String> photos=new ArrayList<String>();
        photos.add(fileUrl);
        Flowable.just(photos)
                .observeOn(Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(@NonNull List<String> list) throws Exception {
                        // Luban's get() compresses synchronously and returns one file per input
                        // path.
                        return Luban.with(getContext()).load(list).get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(@NonNull List<File> list) throws Exception {
                        List<Binary> binaries = new ArrayList<>();
                        for (int i=0;i<list.size();i++) {
                            BasicBinary one = new FileBinary(list.get(i));
                            binaries.add(one);
                        }
                        // If compression yields no files, nothing is uploaded and no message is
                        // shown.
                        if (binaries.isEmpty()) {
                            return;
                        }
                        UpPhonto(binaries.get(0));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // getContext returns null once the fragment is detached, so the toast is
                        // skipped then.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "修改头像失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });



    }

    /**
     * Sends the image as a multipart POST with the user id from preferences, the file and the type
     * "head_img". The reply is delivered to onSucceed as what 0.
     */
    private void UpPhonto(Binary binaries) {
        Request<ModifyHeadVO> request = new ReqBase<>("http://api.example:8888/user/uploadImg", RequestMethod.POST, ModifyHeadVO.class);
        request.add("sysUserId",SPUtil.getString(getContext(),"sysUserId"));
        request.add("file", binaries);
        request.add("type", "head_img");
        request((Activity) getContext(),0, request, this, false, true, false);
    }

    /**
     * succeed.
     *
     * @param what     tag.
     * @param response response.
     */
    @Override
    public void onSucceed(int what, Response response) {
        // A missing response or body ends handling early for all three request types.
        if (response==null||response.get()==null){
            return;
        }
        // The what values match the calls: 0 for the avatar upload, 1 for the resume refresh, 2
        // for the version query.
        switch (what) {
            case 0:

                ModifyHeadVO vo = (ModifyHeadVO) response.get();
                // A code of "1" means the upload succeeded. Any other code, or a null VO, shows
                // the failure toast.
                if (vo != null && "1".equals(vo.code)) {
                    String userImgUrls = (String) vo.toUrl;
                    MyApplication.getLoginBean().getJsonData().getAccountVO().setHeadImgUrl(userImgUrls);
                    // The updated bean is turned into JSON and stored again through setLoginBean,
                    // so later reads of the login bean return the new avatar URL.
                    String loginJson = new Gson().toJson(MyApplication.getLoginBean());
                    MyApplication.setLoginBean(loginJson);
                    if (MyApplication.getLoginBean().getJsonData().getAccountVO().getHeadImgUrl() != null) {
                        String userImgUrl = MyApplication.getLoginBean().getJsonData().getAccountVO().getHeadImgUrl();
                        if (StringUtil.isBlank(userImgUrl)) {
                            headImage.setImageResource(R.drawable.head_male_default);
                        } else {
                            ImageLoaderUtils.circleImage(getActivity(), headImage,userImgUrl);
                        }
                    } else {
                        headImage.setImageResource(R.drawable.head_male_default);
                    }
                    Toast.makeText(getContext(), "修改头像成功", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getContext(),"修改头像失败",Toast.LENGTH_SHORT).show();
                }

                break;
            case 1:
               // The refresh reply's text replaces the stored login bean, and init reruns so the
               // labels and avatar show the new data.
               MyApplication.setLoginBean(response.get().toString());
                init();
                break;

            case 2:
                VersionBean VBean = new Gson().fromJson(response.get().toString(),VersionBean.class);
                if (VBean!=null){
                    String code = VBean.getJsonData().getVersionCode();
                    VBean.getJsonData().getVersionName();
                    String Url = VBean.getJsonData().getDownUrl();
                    String v=MyApplication.getVersionName(getContext(),0);
                    // Both version codes are parsed as integers. For example, a server code of
                    // "12" against a local "11" gives 12 > 11, so the update starts and
                    // versionUped becomes true. Equal codes show the already-latest toast.
                    if (Integer.valueOf(code)>Integer.valueOf(v)){
                        versionUped=true;
                        MyApplication.Up(Url);
                    }else {
                        Toast.makeText(getContext(),"当前已是最新版本",Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }

    /**
     * failed.
     * @param what     tag.
     * @param response response.
     */
    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Role 0 hides the team log, team and sign-in rows. Role 1 shows all three. Role 2 shows
        // the team log and sign-in but hides the team row. No other value can come back from
        // RetrunStatus.
        switch (RetrunStatus()){
            case 0:
                ll_zcrz.setVisibility(View.GONE);
                ll_my_team.setVisibility(View.GONE);
                llSignin.setVisibility(View.GONE);
                break;
            case 1:
                ll_zcrz.setVisibility(View.VISIBLE);
                ll_my_team.setVisibility(View.VISIBLE);
                llSignin.setVisibility(View.VISIBLE);
                break;
            case 2:
                ll_zcrz.setVisibility(View.VISIBLE);
                ll_my_team.setVisibility(View.GONE);
                llSignin.setVisibility(View.VISIBLE);
                break;
        }
        String departmentId = SPUtil.getString(getContext(), "departmentId");
        if ("3".equals(departmentId)){
            llReview.setVisibility(View.VISIBLE);
            llStatistics.setVisibility(View.VISIBLE);
        }
        
        Request re = new FastJsonRequest("http://api.example:8888/user/refresh");
        re.add("sysUserId", SPUtil.getString(getContext(), "sysUserId"));
        request((Activity) getContext(),1, re, this, false, false);
        // After an update has been started, returning to this tab closes the host activity.
        if (versionUped){
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

     /**
      * Derives the role from preferences. A teamId that is null or "0" gives 0. Otherwise
      * isTeamLeader "1" gives 1, and any other value gives 2; for example, teamId "5" with
      * isTeamLeader "0" gives 2. isTeamLeader must be non-null whenever teamId is set, because
      * equals is called on it.
      */
     public int RetrunStatus(){
       String teamId = SPUtil.getString(getContext(), "teamId");
       String isTeamLeader = SPUtil.getString(getContext(),"isTeamLeader");
       if (teamId==null||teamId.equals("0")){
           return 0;
       }else if (isTeamLeader.equals("1")){
           return 1;
       }else {
           return 2;
       }
    }

}
