/*
 * Resets a forgotten password by phone verification. The phone field is filled with the stored
 * user name. The send-code button requests a code for a valid number, and the commit button sends
 * the number, code and new password. Both responses come back through onDataRequestSucceed, which
 * tells the two requests apart by parser type, and any HTTP error calls stop on the send-code
 * button. On a successful reset the new credentials are stored with remember turned on, where
 * LoginFragment's init reads them.
 */
package com.work.passenger.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.library.app.exception.ServerException;
import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.bean.User;
import com.work.passenger.parser.ForgotpassParser;
import com.work.passenger.parser.FindPwdSendCodeParser;
import com.work.passenger.utils.RegularUtil;
import com.work.passenger.utils.TextUtils;
import com.work.passenger.utils.ToastUtils;
import com.work.passenger.view.CustomButton;

/**
 * 找回密码
 * 
 */
public class FindPwdFragment extends BaseFragment
{

    public static final String TAG = "FindPwdFragment";

    private EditText et_num;

    private EditText et_v_code;

    private EditText et_pwd;

    private CustomButton send_code;

    private Button commit;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return createView(inflater, container, R.layout.fragment_findpwd);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        setTitle("找回密码");
        setBackAble();
        commit = (Button) view.findViewById(R.id.commit);
        et_num = (EditText) view.findViewById(R.id.et_num);
        et_v_code = (EditText) view.findViewById(R.id.et_v_code);
        et_pwd = (EditText) view.findViewById(R.id.et_pwd);
        send_code = (CustomButton) view.findViewById(R.id.send_msg);
        // Fills in the number saved by an earlier login or reset.
        et_num.setText(User.getName(getActivity()));
        commit.setText(R.string.btn_commit);
    }

    public void onDataRequestSucceed(InterfaceParser parser)
    {
        if (parser instanceof ForgotpassParser)
        {
            // Stores the number and the new password and turns remember on before popping back, so
            // the login screen can read these values.
            User.saveName(getActivity(), getEditText(et_num));
            User.savePwd(getActivity(), getEditText(et_pwd));
            User.saveIsRem(getActivity(), true);
            popFragment();
            Toast.makeText(getActivity(), "密码已找回，请重新登录", Toast.LENGTH_SHORT).show();
        }
        else if (parser instanceof FindPwdSendCodeParser)
        {
            // start is called only after the server confirms the code was sent; setHttpError calls
            // stop to undo it.
            send_code.start();
            Toast.makeText(getActivity(), "验证码已发送", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void notifyDataSetChanged()
    {

    }

    @Override
    public void setHttpError(ServerException errorInfo)
    {
        // Also runs when the reset request fails, not only the code request.
        send_code.stop();
    }

    private void findPwdHttp()
    {
        String name = getEditText(et_num);
        String pwd = getEditText(et_pwd);
        String code = getEditText(et_v_code);
        // Only the number and code are null-checked here; the password is checked for emptiness
        // and length in the branch below.
        if (name != null && code != null)
        {
            // The pattern accepts exactly 11 digits starting with 1: a 1 followed by ten digits
            // passes, while ten or twelve digits, or a leading 2, fail.
            if (!RegularUtil.compare(name, "^1\\d{10}$"))
            {
                ToastUtils.show(getActivity(),"手机号码不合法!");
            }else 
            {
            	// Length is counted in chars and both ends are inclusive: 6 and 16 pass, 5 and 17
            	// fail.
            	if (!TextUtils.isEmpty(pwd)&& pwd.length()>=6&&pwd.length()<=16) {
					ForgotpassParser parser = new ForgotpassParser(getActivity(), name, code, pwd);
					// commit is passed to http along with the reset request.
					http(true, parser, commit);
				}else
				{
					Toast.makeText(getActivity(), "密码长度6-16个字符", Toast.LENGTH_SHORT).show();
				}
			}
        }
        else
        {
            Toast.makeText(getActivity(), "信息不完整", Toast.LENGTH_SHORT).show();
        }
    }

    public String getFragmentName()
    {
        return TAG;
    }

    @Override
    public void setClickEvent(View v)
    {
        // Registers this fragment as the click listener for both buttons; onClickEvent tells them
        // apart by view id.
        commit.setOnClickListener(this);
        send_code.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v)
    {
        switch (v.getId()) {
            case R.id.send_msg:
                String phone = getEditText(et_num);
                // Uses the same 11-digit check as findPwdHttp, so no code request is sent for a
                // malformed number.
                if (!RegularUtil.compare(phone, "^1\\d{10}$"))
                {
                    ToastUtils.show(getActivity(),"手机号码不合法!");
                }else
                {
                	getFindPwdSendCodeHttp(phone,v);
                }
                break;
            case R.id.commit:
                findPwdHttp();
                break;

            default:
                break;
        }
    }

}
